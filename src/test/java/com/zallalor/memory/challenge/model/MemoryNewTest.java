/*
 * Tests MemoryNew alone, with no views. Each board is built through deal, and tiles are read back
 * with getResId. 99 is passed as the face-down picture and the pictures are small ints, so a tile
 * reading 99 is face down and any other value is its own picture. The All hint reveals where each
 * picture was dealt before the taps begin.
 */
package com.zallalor.memory.challenge.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MemoryNewTest {
    private static final int DOWN = 99;
    /**
     * Records one countFailure for each onComplete call, in call order.
     */
    private final List<Integer> completed = new ArrayList<>();

    private MemoryNew deal(int[] tiles, int row, int column) {
        // Builds level 1 with a listener that only records completions, and resets it so the board
        // is dealt before use.
        MemoryNew memory = new MemoryNew(tiles, DOWN, row, column, 1, new MemoryNew.OnMemoryListener() {
            public void onUpdateView(int position, boolean found, int score) {
            }

            public void onComplete(int countFailure) {
                completed.add(countFailure);
            }

            public void playSound(int resId) {
            }
        });
        memory.reset();
        return memory;
    }

    private static int[] shown(MemoryNew memory) {
        int[] shown = new int[memory.getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = memory.getResId(i);
        }
        return shown;
    }

    /** Positions a, b, c, d of a 4-tile board where a and b hold the same picture. */
    private static int[] pairs(int[] pictures) {
        // Scans for the other tile with tile 0's picture. A 4-tile board of two pictures has
        // exactly one.
        int b = 1;
        while (pictures[b] != pictures[0]) {
            b++;
        }
        // c is the lowest position that is neither 0 nor b.
        int c = b == 1 ? 2 : 1;
        // Positions 0 to 3 sum to 6, so d is the one left over. For example, b = 2 gives c = 1 and
        // d = 3.
        return new int[] {0, b, c, 6 - b - c};
    }

    @Test
    public void pairsStayFoundMismatchesTurnBackAndTheLastPairCompletes() {
        // Two pictures on a 2 x 2 board, each dealt twice.
        MemoryNew memory = deal(new int[] {1, 2}, 2, 2);
        assertEquals(4, memory.getCount());
        for (int resId : shown(memory)) {
            assertEquals(DOWN, resId);
        }
        memory.buildSupport(Constant.SUPPORT_ALL);
        int[] pictures = shown(memory);
        int[] order = pairs(pictures);
        int a = order[0], b = order[1], c = order[2], d = order[3];
        memory.onPosition(a);
        // a and c differ, which counts one failure. c stays shown until the next tap.
        memory.onPosition(c);
        assertEquals(pictures[c], memory.getResId(c));
        // Tapping b turns the mismatched a and c back down, and b stays picked.
        memory.onPosition(b);
        assertEquals(DOWN, memory.getResId(a));
        assertEquals(DOWN, memory.getResId(c));
        // a now pairs with the picked b. Then c and d form the last pair and complete the board
        // with that one failure.
        memory.onPosition(a);
        memory.onPosition(c);
        assertTrue(completed.isEmpty());
        memory.onPosition(d);
        assertEquals(pictures[a], memory.getResId(a));
        assertEquals(pictures[b], memory.getResId(b));
        assertEquals(List.of(1), completed);
    }

    /** The row (i / 3) or the column (i % 3) of each tile shown face up, on a board of 3 columns. */
    private static List<Integer> linesShown(MemoryNew memory, boolean rows) {
        List<Integer> lines = new ArrayList<>();
        int[] shown = shown(memory);
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != DOWN) {
                lines.add(rows ? i / 3 : i % 3);
            }
        }
        return lines;
    }

    @Test
    public void rowAndColumnHintsShowOneWholeLine() {
        MemoryNew memory = deal(new int[] {1, 2, 3, 4, 5, 6}, 4, 3);
        // Each new hint replaces the last. Over 40 rounds, every row hint shows exactly one row of
        // 3 tiles and every column hint exactly one column of 4.
        for (int n = 0; n < 40; n++) {
            memory.buildSupport(Constant.SUPPORT_ROW);
            List<Integer> rows = linesShown(memory, true);
            assertEquals(3, rows.size());
            assertEquals(1, rows.stream().distinct().count());
            memory.buildSupport(Constant.SUPPORT_COLUMN);
            List<Integer> columns = linesShown(memory, false);
            assertEquals(4, columns.size());
            assertEquals(1, columns.stream().distinct().count());
        }
    }

    @Test
    public void oldPicksAreDroppedAndResetCanDealAnyTileLast() {
        // One pair on a 1 x 2 board. The pick made before reset is dropped, so the tap after it is
        // a first pick, not a match.
        MemoryNew memory = deal(new int[] {1}, 1, 2);
        memory.onPosition(0);
        memory.reset();
        memory.onPosition(0);
        assertTrue(completed.isEmpty());
        assertFalse(memory.isComplete());

        memory = deal(new int[] {1, 2}, 2, 2);
        memory.buildSupport(Constant.SUPPORT_ALL);
        int[] order = pairs(shown(memory));
        // A found pair, then a tile tapped twice: the found tile stays picked, so tapping it again
        // is no failure.
        for (int position : new int[] {0, 1, 2, 2, 1, 3}) {
            memory.onPosition(order[position]);
        }
        assertEquals(List.of(0), completed);

        memory = deal(new int[] {1, 2, 3}, 2, 3);
        boolean otherLast = false;
        // Within 40 deals, some reset must put a picture other than 1 at position 5.
        for (int n = 0; n < 40 && !otherLast; n++) {
            memory.reset();
            memory.buildSupport(Constant.SUPPORT_ALL);
            // Tile 5 is read right after the All hint, so it shows its own picture.
            otherLast = memory.getResId(5) != 1;
        }
        assertTrue(otherLast);
    }
}
