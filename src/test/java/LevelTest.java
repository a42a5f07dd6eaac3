/*
 * Plays level 1 to its end, moves on to level 2, then jumps to the last level by setting level and
 * result directly and checks that clearing it ends in the game-over picture. rescueAll walks to
 * each maiden of the current level, which holds level + 2 of them, and waits for the count to grow
 * by that many.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A level completed, FIRE to the next one, and the win after the last.
 */
public class LevelTest {

    @Test
    public void completedLevelLeadsToTheNextAndTheLastToTheWin() throws Exception {
        final CaptainCasanova_NK_240x320 midlet = Phone.toMenu("http://localhost:1/scores");
        Phone.setSail(midlet);
        rescueAll(midlet);
        Phone.waitFor("the level's end", () -> midlet.levelComplete == 1);
        // Level 1 holds 1 + 2 = 3 maidens.
        assertEquals(3, CaptainCasanova_NK_240x320.rescuedCount);
        int x = midlet.playerX;
        // The direction is chosen to stay inside the grid, so an unchanged playerX shows that
        // moves are ignored once the level is complete.
        Phone.action(midlet, midlet.playerCol == 1 ? Canvas.RIGHT : Canvas.LEFT);
        assertEquals(x, midlet.playerX);

        Phone.action(midlet, Canvas.FIRE);
        assertEquals(2, midlet.level);
        assertEquals(0, midlet.levelComplete);
        // The telescope waits for the end of the opening display.
        Phone.action(midlet, Canvas.FIRE);
        assertEquals(0, midlet.revealing);
        // Above frame 21 the layout is hidden and the captain can be steered, the same point
        // setSail waits for.
        Phone.waitFor("level 2", () -> midlet.levelFrame > 21);
        rescueAll(midlet);
        Phone.waitFor("the level's end", () -> midlet.levelComplete == 1);
        // Level 2 adds 2 + 2 = 4, giving 7.
        assertEquals(7, CaptainCasanova_NK_240x320.rescuedCount);

        // The last level: its ten maidens make 52, the win picture, then the game-over picture.
        midlet.level = 7;
        // With level set to 7, FIRE moves on to level 8, whose 8 + 2 = 10 maidens raise 42 to 52.
        CaptainCasanova_NK_240x320.rescuedCount = 42;
        Phone.action(midlet, Canvas.FIRE);
        Phone.waitFor("level 8", () -> midlet.level == 8 && midlet.levelFrame > 21);
        rescueAll(midlet);
        assertEquals(52, CaptainCasanova_NK_240x320.rescuedCount);
        // After the last level, levelComplete stays 0 and the game-over canvas follows instead.
        assertEquals(0, midlet.levelComplete);
        Phone.waitFor("the game-over picture", () -> Phone.shown(midlet) == midlet.gameOverCanvas);
        assertSame(midlet.gameOverCanvas, Phone.shown(midlet));
    }

    private static void rescueAll(final CaptainCasanova_NK_240x320 midlet) {
        final int before = CaptainCasanova_NK_240x320.rescuedCount;
        for (int i = 1; i <= midlet.level + 2; i++) {
            int x = Phone.get(midlet, "maiden" + i + "X");
            if (x > 0) {
                Phone.walkTo(midlet, x, Phone.get(midlet, "maiden" + i + "Y"));
            }
        }
        // Each rescue adds one, so the level is done when the count has grown by level + 2.
        Phone.waitFor("the rescues", () -> CaptainCasanova_NK_240x320.rescuedCount == before + midlet.level + 2);
    }
}
