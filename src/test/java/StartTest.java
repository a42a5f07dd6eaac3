/*
 * Starts the MIDlet and checks the 240x320 screen size. The splash (screen 0) must last between
 * 2.5 and 6 seconds before the intro (screen 1). FIRE then opens the menu (screen 2) with item 1
 * selected.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The splash, the intro, and the menu on FIRE.
 */
public class StartTest {

    @Test
    public void splashThenIntroThenMenuOnFire() throws Exception {
        final CaptainCasanova_NK_240x320 midlet = Phone.start("http://localhost:1/scores");
        assertEquals(240, CaptainCasanova_NK_240x320.screenWidth);
        assertEquals(320, CaptainCasanova_NK_240x320.screenHeight);
        // Waiting for frameCount above zero starts the clock once the splash is painted, so
        // startup time is not counted.
        Phone.waitFor("the splash", () -> midlet.screen == 0 && midlet.frameCount > 0);
        assertSame(midlet.menuCanvas, Phone.shown(midlet));
        long splash = System.currentTimeMillis();
        Phone.waitFor("the intro", () -> midlet.screen == 1);
        long shown = System.currentTimeMillis() - splash;
        // The window is wide because both ends are found by polling, which adds delay on either
        // side.
        assertTrue("the splash took " + shown + " ms", shown > 2500 && shown < 6000);
        Phone.action(midlet, Canvas.FIRE);
        Phone.waitFor("the menu", () -> midlet.screen == 2);
        assertEquals(1, midlet.menuItem);
    }
}
