/*
 * Plays one game of one fresh MIDlet to its end: the level layout appears and hides, a single step
 * moves one cell of 32 pixels, and the captain rescues the first maiden and then walks onto the
 * first opponent. The game-over picture follows only after a delay, and the best result stored is
 * the one rescue.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Moves, a rescue, a capture that ends the game, and the best result stored.
 */
public class PlayTest {

    @Test
    public void rescueThenCaptureEndsTheGameAndStoresTheBest() throws Exception {
        final CaptainCasanova_NK_240x320 midlet = Phone.toMenu("http://localhost:1/scores");
        Phone.choose(midlet, 1);
        // A frame above 0 means the layout is on show; setSail would wait past it.
        Phone.waitFor("the layout", () -> midlet.screen == 10 && midlet.levelFrame > 0);
        assertSame(midlet.gameCanvas, Phone.shown(midlet));
        assertTrue(midlet.layout >= 1 && midlet.layout <= 4);
        Phone.waitFor("the layout to hide", () -> midlet.levelFrame > 21);

        // One cell a move, and never out of the grid.
        int row = midlet.playerRow;
        int y = midlet.playerY;
        // On row 1 the only vertical move that stays inside the grid is DOWN, elsewhere UP; each
        // row is 32 pixels.
        Phone.action(midlet, row == 1 ? Canvas.DOWN : Canvas.UP);
        assertEquals(row == 1 ? row + 1 : row - 1, midlet.playerRow);
        assertEquals(row == 1 ? y + 32 : y - 32, midlet.playerY);

        Phone.walkTo(midlet, midlet.maiden1X, midlet.maiden1Y);
        Phone.waitFor("the rescue", () -> CaptainCasanova_NK_240x320.rescuedCount == 1);
        assertTrue(midlet.rescued1);
        assertEquals(1, midlet.rescueFlash);

        Phone.walkTo(midlet, midlet.enemy1X, midlet.enemy1Y);
        Phone.waitFor("the capture", () -> midlet.caught == 1);
        // Once caught, LEFT and RIGHT leave the captain on the opponent's cell.
        Phone.action(midlet, Canvas.LEFT);
        Phone.action(midlet, Canvas.RIGHT);
        assertEquals(Phone.cell(midlet.enemy1X, midlet.enemy1Y), Phone.cell(midlet.playerX, midlet.playerY));
        // The game-over canvas is not shown at the moment of capture, but only after caughtFrames
        // has reached at least 60.
        assertNotSame(midlet.gameOverCanvas, Phone.shown(midlet));
        Phone.waitFor("the game-over picture", () -> midlet.gameOverCanvas != null
                && Phone.shown(midlet) == midlet.gameOverCanvas);
        assertTrue(midlet.caughtFrames >= 60);
        // The one rescue is the best result stored.
        assertEquals(1, midlet.loadProgress());
    }
}
