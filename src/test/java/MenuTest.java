/*
 * Drives the menu of one MIDlet shared by all three tests, each of which ends back on menu screen
 * 2. It checks how UP and DOWN wrap across the eight items and place the cursor, and that BACK
 * from the introduction and learn screens restores the menu with the item kept. It also checks how
 * the about text is wrapped and paged, reading and replacing the MIDlet's private static
 * aboutLines and scrollPage through reflection.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu, and the screens that BACK leaves: introduction, learn and about.
 */
public class MenuTest {

    private static CaptainCasanova_NK_240x320 midlet;

    @BeforeClass
    public static void toMenu() throws Exception {
        midlet = Phone.toMenu("http://localhost:1/scores");
    }

    @Test
    public void upAndDownWrapAtBothEnds() {
        // The tests may run in any order, so the cursor is first brought to item 1 from wherever
        // the last test left it.
        while (midlet.menuItem != 1) {
            Phone.action(midlet, Canvas.UP);
        }
        // Item n is drawn at 80 + 25 * (n - 1): item 1 at 80, 2 at 105, 7 at 230 and 8 at 255.
        assertEquals(80, midlet.menuCursorY);
        // UP on item 1 wraps to the last item, 8.
        Phone.action(midlet, Canvas.UP);
        assertEquals(8, midlet.menuItem);
        assertEquals(255, midlet.menuCursorY);
        Phone.action(midlet, Canvas.UP);
        assertEquals(7, midlet.menuItem);
        assertEquals(230, midlet.menuCursorY);
        // Two DOWNs from 7 pass 8 and wrap to 1.
        Phone.action(midlet, Canvas.DOWN);
        Phone.action(midlet, Canvas.DOWN);
        assertEquals(1, midlet.menuItem);
        assertEquals(80, midlet.menuCursorY);
        Phone.action(midlet, Canvas.DOWN);
        assertEquals(2, midlet.menuItem);
        assertEquals(105, midlet.menuCursorY);
        assertEquals(2, midlet.screen);
    }

    @Test
    public void introductionAndLearnGoBackToTheMenu() {
        // Item 2 opens screen 3 and item 3 screen 4; RIGHT_SOFT returns from both.
        Phone.choose(midlet, 2);
        assertEquals(3, midlet.screen);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        Phone.choose(midlet, 3);
        assertEquals(4, midlet.screen);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        assertEquals(3, midlet.menuItem);
    }

    @Test
    public void aboutIsWrappedAndTurnsPagesWithUpAndDown() {
        Phone.choose(midlet, 7);
        assertEquals(8, midlet.screen);
        Vector lines = (Vector) Phone.hidden("aboutLines");
        // Every line must be narrower than the 170 pixels the text is wrapped to in smallFont.
        assertEquals(6, lines.size());
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(CaptainCasanova_NK_240x320.smallFont.stringWidth((String) lines.elementAt(i)) < 170);
        }
        // Its six lines fit one page; a longer text of 15 lines gives three pages of seven.
        Phone.action(midlet, Canvas.DOWN);
        // Six lines fit in one page of seven, so DOWN stays on page 0.
        assertEquals(0, Phone.hidden("scrollPage"));
        Phone.hide("aboutLines", CaptainCasanova_NK_240x320.wrapText("1^2^3^4^5^6^7^8^9^10^11^12^13^14^15", 170));
        // Fifteen lines take pages 0 to 2, as 7 + 7 + 1; DOWN stops at 2 and UP at 0.
        int[] down = {1, 2, 2};
        for (int page : down) {
            Phone.action(midlet, Canvas.DOWN);
            assertEquals(page, Phone.hidden("scrollPage"));
        }
        int[] up = {1, 0, 0};
        for (int page : up) {
            Phone.action(midlet, Canvas.UP);
            assertEquals(page, Phone.hidden("scrollPage"));
        }
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
    }
}
