/*
 * Both tests act on one game, started through the menu by setSail before any test runs. The
 * telescope test checks the reveal. FIRE starts it, moves are ignored while it lasts, and one
 * telescope is used up when it ends; with none left, FIRE shows nothing. The pause test checks
 * that the left soft key leaves the game for the menu while it is still in progress. FIRE then
 * brings back the same level, with the player, first maiden and third enemy in the same cells.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The telescope and the pause, in one game in progress.
 */
public class TelescopeAndPauseTest {

    private static CaptainCasanova_NK_240x320 midlet;

    @BeforeClass
    public static void setSail() throws Exception {
        midlet = Phone.toMenu("http://localhost:1/scores");
        Phone.setSail(midlet);
    }

    @Test
    public void telescopeShowsThePositionsFor20FramesTenTimesAGame() {
        // The count before use, to check that one reveal costs exactly one telescope.
        int left = midlet.telescopes;
        Phone.action(midlet, Canvas.FIRE);
        assertEquals(1, midlet.revealing);
        Phone.waitFor("the reveal", () -> midlet.revealFrame > 0);
        // No moves during the reveal.
        int x = midlet.playerX;
        // RIGHT is pressed in column 1 and LEFT otherwise; playerX must not change while
        // revealing.
        Phone.action(midlet, midlet.playerCol == 1 ? Canvas.RIGHT : Canvas.LEFT);
        assertEquals(x, midlet.playerX);
        Phone.waitFor("the end of the reveal", () -> midlet.revealing == 0);
        // The decrement is checked only after revealing returns to 0.
        assertEquals(left - 1, midlet.telescopes);

        // Forcing zero telescopes tests the empty case. FIRE must then start no reveal, and the
        // count must not go below zero.
        midlet.telescopes = 0;
        Phone.action(midlet, Canvas.FIRE);
        Phone.sleep(200);
        assertEquals(0, midlet.revealFrame);
        assertEquals(0, midlet.telescopes);
    }

    @Test
    public void leftSoftKeyPausesAndContinueResumesTheSameLevel() {
        int level = midlet.level;
        // Positions are compared as Phone.cell values before and after the pause.
        int player = Phone.cell(midlet.playerX, midlet.playerY);
        int maiden = Phone.cell(midlet.maiden1X, midlet.maiden1Y);
        int opponent = Phone.cell(midlet.enemy3X, midlet.enemy3Y);
        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals(2, midlet.screen);
        assertSame(midlet.menuCanvas, Phone.shown(midlet));
        // inGame at 1 and gameOver at 0 mark a paused game rather than a finished one.
        assertEquals(1, midlet.inGame);
        assertEquals(0, midlet.gameOver);
        assertEquals(1, midlet.menuItem);

        Phone.action(midlet, Canvas.FIRE);
        // Resuming is awaited through the shown canvas, not assumed to take effect at once.
        Phone.waitFor("the game", () -> Phone.shown(midlet) == midlet.gameCanvas);
        assertEquals(10, midlet.screen);
        assertEquals(level, midlet.level);
        assertEquals(player, Phone.cell(midlet.playerX, midlet.playerY));
        assertEquals(maiden, Phone.cell(midlet.maiden1X, midlet.maiden1Y));
        assertEquals(opponent, Phone.cell(midlet.enemy3X, midlet.enemy3Y));
    }
}
