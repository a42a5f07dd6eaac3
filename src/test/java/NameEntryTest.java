import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A game played to its end, then name entry, and the results that do not rank.
 */
public class NameEntryTest {

    private CaptainCasanova_NK_240x320 midlet;

    @Test
    public void rankingResultIsStoredUnderTheTypedName() throws Exception {
        midlet = Phone.toMenu("http://localhost:1/scores");
        playUntilCaught(1);
        // FIRE on the game-over picture of a ranking result opens name entry on the menu canvas.
        Phone.action(midlet, Canvas.FIRE);
        assertEquals(7, midlet.screen);
        assertSame(midlet.menuCanvas, Phone.shown(midlet));

        // Multi-tap: 2 twice in quick succession is b; CLEAR drops it; OK refuses an empty name.
        Phone.key(midlet, Canvas.KEY_NUM2);
        Phone.key(midlet, Canvas.KEY_NUM2);
        assertEquals("b", Phone.hidden("nameBuffer").toString());
        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals("", Phone.hidden("nameBuffer").toString());
        // FIRE with an empty name stays on name entry.
        Phone.action(midlet, Canvas.FIRE);
        assertEquals(7, midlet.screen);
        Phone.key(midlet, Canvas.KEY_NUM2);
        Phone.key(midlet, Canvas.KEY_NUM2);
        // Once the window has closed, the next 2 starts a new letter: b, then a, then m from 6.
        Phone.waitFor("the multi-tap window to close", () -> (Integer) Phone.hidden("multiTapFrames") == 0);
        Phone.key(midlet, Canvas.KEY_NUM2);
        Phone.key(midlet, Canvas.KEY_NUM6);
        assertEquals("bam", Phone.hidden("nameBuffer").toString());
        Phone.action(midlet, Canvas.FIRE);
        // OK stores the result at its rank and shows HEROES.
        assertEquals(5, midlet.screen);
        assertEquals("bam", midlet.scoreStore.names[0]);
        assertEquals(1, midlet.scoreStore.scores[0]);

        // BACK on HEROES opens the menu, and it stays open.
        Phone.key(midlet, Phone.RIGHT_SOFT);
        // Waits past another two ticks, so a screen change after BACK would show.
        Phone.sleep(200);
        assertEquals(2, midlet.screen);
        assertEquals(5, midlet.menuItem);

        // A result of 0 ranks nowhere: the menu opens with PLAY AGAIN, which starts a fresh game.
        playUntilCaught(0);
        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals(2, midlet.screen);
        // The game stays over until a new one is started.
        assertEquals(1, midlet.gameOver);
        assertEquals(0, midlet.inGame);

        // A ranking result: the first key starts a new letter, whatever the last name ended with; CANCEL
        // stores nothing.
        playUntilCaught(1);
        Phone.action(midlet, Canvas.FIRE);
        assertEquals(7, midlet.screen);
        // A single 6 gives m although the last name ended with m.
        Phone.key(midlet, Canvas.KEY_NUM6);
        assertEquals("m", Phone.hidden("nameBuffer").toString());
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        assertEquals("", Phone.hidden("nameBuffer").toString());
        assertEquals("bam", midlet.scoreStore.names[0]);
        // Nothing was added below bam.
        assertEquals("empty", midlet.scoreStore.names[1]);
    }

    /**
     * Starts a game from the menu, rescues that many maidens, and runs into an opponent.
     */
    private void playUntilCaught(int rescues) {
        Phone.setSail(midlet);
        // Each new game starts counting from 0.
        assertEquals(0, CaptainCasanova_NK_240x320.rescuedCount);
        for (int i = 1; i <= rescues; i++) {
            Phone.walkTo(midlet, Phone.get(midlet, "maiden" + i + "X"), Phone.get(midlet, "maiden" + i + "Y"));
        }
        // Walking into the first opponent ends the game.
        Phone.walkTo(midlet, midlet.enemy1X, midlet.enemy1Y);
        Phone.waitFor("the game-over picture", () -> Phone.shown(midlet) == midlet.gameOverCanvas);
        assertEquals(rescues, CaptainCasanova_NK_240x320.rescuedCount);
    }
}
