package com.zallalor.memory.challenge.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {

    /** Level 1 is 3 x 2: 3 stars from 600 with at most 1 failure, 2 from 400, 1 from 400 with more failures. */
    private static int stars(int score, int countFailure) {
        Level level = new Level(null);
        level.getByPosition(0).setStar(9);
        level.addScoreOnLevel(1, score);
        level.setCompleteOnLevel(1, true, countFailure);
        return level.getByPosition(0).getStar();
    }

    @Test
    public void starsFollowScoreAndFailures() {
        assertEquals(3, stars(600, 1));
        assertEquals(2, stars(600, 2));
        assertEquals(2, stars(500, 0));
        assertEquals(1, stars(400, 2));
        assertEquals(9, stars(300, 0));
    }

    @Test
    public void completingALevelOpensOnlyTheNextOne() {
        Level level = new Level(null);
        level.setCompleteOnLevel(1, true, 0);
        assertTrue(level.getByPosition(1).isOpen());
        assertEquals(false, level.getByPosition(2).isOpen());
        // The last level has no next one to open.
        level.setCompleteOnLevel(Level.MAX_LEVEL, true, 0);
    }
}
