/*
 * Drives MainActivity under Robolectric by tapping the level grid and the board and clicking the
 * hint buttons, then checks which drawable each cell shows. Time moves forward by idling the main
 * looper, so the open-level animation and redraws finish before each check. Preferences persist
 * across activities started in the same test. The last two tests rely on this to restart the
 * activity and find saved progress.
 */
package com.zallalor.memory.challenge.kids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalor.memory.challenge.model.Level;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Moves the looper clock ahead and runs every task due by then, delayed ones included.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setup takes the activity through create, start, resume and first layout. The short idle lets
     * posted work run.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Reads back the drawable resource an ImageView was created from, so pictures compare as
     * R.drawable ids.
     */
    private static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks as a user would, passing that cell's child view and id 0. The idle lets callbacks and
     * redraws run.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle(100);
    }

    /**
     * The 5000 ms idle covers the open-level animation. Until it ends the board stays invisible,
     * as the second test shows.
     */
    private static GridView openLevelOne(MainActivity activity) {
        tap((GridView) activity.findViewById(R.id.levelGridView), 0);
        idle(5000);
        return (GridView) activity.findViewById(R.id.gvBoard);
    }

    /**
     * Pictures of all board cells, in child order.
     */
    private static int[] shown(GridView board) {
        int[] shown = new int[board.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = drawn((ImageView) board.getChildAt(i));
        }
        return shown;
    }

    /**
     * Counts the cells not showing tile_back, which is the face-down picture MainActivity passes
     * to MemoryNew.
     */
    private static int countUp(GridView board) {
        int up = 0;
        for (int resId : shown(board)) {
            up += resId == R.drawable.tile_back ? 0 : 1;
        }
        return up;
    }

    @Test
    public void startShowsTwentyLevelsWithOnlyTheFirstOpen() {
        // With fresh preferences there are 20 levels. Level 1 is open with white stars, and level
        // 2 is locked.
        GridView grid = start().findViewById(R.id.levelGridView);
        assertEquals(20, grid.getChildCount());
        View first = grid.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.unlock_150, drawn(first.findViewById(R.id.iv_lock_icon)));
        assertEquals(R.drawable.star_white_64, drawn(first.findViewById(R.id.iv_star1)));
        assertEquals(R.drawable.lock_150, drawn(grid.getChildAt(1).findViewById(R.id.iv_lock_icon)));
    }

    @Test
    public void tapOnAnOpenLevelSlidesItInThenOpensItsBoard() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.levelGridView);
        View boardScreen = activity.findViewById(R.id.boardScreen);
        // Cell 1 is level 2, which is still locked, so onPlayLevel returns early and the board
        // stays hidden.
        tap(grid, 1);
        idle(5000);
        assertEquals(View.INVISIBLE, boardScreen.getVisibility());

        // No idle happens yet: the animation texts are set at once. After one task the text shows
        // while the board is still hidden until the animation ends.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TextView text = activity.findViewById(R.id.tvAnimationLevelText);
        TextView value = activity.findViewById(R.id.tvAnimationLevelValue);
        assertEquals(" CỬA ", text.getText().toString());
        assertEquals(" 1 ", value.getText().toString());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.INVISIBLE, boardScreen.getVisibility());
        idle(5000);
        assertEquals(View.VISIBLE, boardScreen.getVisibility());
        GridView board = activity.findViewById(R.id.gvBoard);
        // Level 1 has 6 tiles, and all of them are face down after the deal.
        assertArrayEquals(new int[] {R.drawable.tile_back, R.drawable.tile_back, R.drawable.tile_back,
                R.drawable.tile_back, R.drawable.tile_back, R.drawable.tile_back}, shown(board));
    }

    @Test
    public void finishingLevelOneGivesStarsOpensLevelTwoAndIsKeptForTheNextStart() {
        MainActivity activity = start();
        GridView board = openLevelOne(activity);
        // The All hint shows every picture, so the pairs can be read off the board.
        activity.findViewById(R.id.btnSupportAll).performClick();
        idle(100);
        int[] pictures = shown(board);
        // Level 1 deals 3 pictures onto 6 tiles, two tiles each. Each equal pair is therefore
        // tapped once, giving 3 matches that complete the level.
        for (int i = 0; i < pictures.length; i++) {
            for (int j = i + 1; j < pictures.length; j++) {
                if (pictures[i] == pictures[j]) {
                    tap(board, i);
                    tap(board, j);
                }
            }
        }
        // Found tiles stay face up, so the board still shows every picture.
        assertArrayEquals(pictures, shown(board));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.select));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.success));
        GridView grid = activity.findViewById(R.id.levelGridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(R.drawable.star_gold_64, drawn(grid.getChildAt(0).findViewById(R.id.iv_star3)));
        assertEquals(R.drawable.unlock_150, drawn(grid.getChildAt(1).findViewById(R.id.iv_lock_icon)));

        // Clearing the static field shows that the new start reads 600 back from preferences.
        Level.HIGH_SCORE = 0;
        grid = start().findViewById(R.id.levelGridView);
        assertEquals(600, Level.HIGH_SCORE);
        assertEquals(R.drawable.star_gold_64, drawn(grid.getChildAt(0).findViewById(R.id.iv_star3)));
        assertEquals(R.drawable.unlock_150, drawn(grid.getChildAt(1).findViewById(R.id.iv_lock_icon)));
        assertEquals(R.drawable.lock_150, drawn(grid.getChildAt(2).findViewById(R.id.iv_lock_icon)));
    }

    @Test
    public void hintsShowTilesUntilTheNextTapWhileTheirCountLasts() {
        MainActivity activity = start();
        GridView board = openLevelOne(activity);
        Button all = activity.findViewById(R.id.btnSupportAll);
        Button column = activity.findViewById(R.id.btnSupportColumn);
        // The column hint on level 1 shows 3 tiles, one whole column, and its label drops to 2.
        column.performClick();
        idle(100);
        assertEquals("Column 2", column.getText().toString());
        assertEquals(3, countUp(board));
        activity.findViewById(R.id.btnSupportRow).performClick();
        idle(100);
        // A row hint replaces the column hint, so only the 2 tiles of one row are up.
        assertEquals(2, countUp(board));

        all.performClick();
        idle(100);
        assertEquals("All 2", all.getText().toString());
        int[] pictures = shown(board);
        assertEquals(6, countUp(board));
        // A tap ends the hint, so only the tapped tile stays up.
        tap(board, 0);
        assertEquals(1, countUp(board));
        // Each picture lies on exactly two tiles. If tile 1 matches tile 0, tile 2 cannot, so
        // other is always a mismatch for tile 0.
        int other = pictures[1] != pictures[0] ? 1 : 2;
        tap(board, other);
        assertEquals(2, countUp(board));
        // 5 - other is 4 or 3, a tile that is neither 0 nor other. Tapping it turns the mismatched
        // two back down.
        tap(board, 5 - other);
        assertNotEquals(R.drawable.tile_back, shown(board)[5 - other]);
        assertEquals(R.drawable.tile_back, shown(board)[0]);
        assertEquals(R.drawable.tile_back, shown(board)[other]);

        // Two more clicks use up the All count, going from 2 to 0. The new start reads the saved
        // 0, so the last click shows nothing.
        all.performClick();
        all.performClick();
        activity = start();
        board = openLevelOne(activity);
        activity.findViewById(R.id.btnSupportAll).performClick();
        idle(100);
        assertEquals(0, countUp(board));
    }
}
