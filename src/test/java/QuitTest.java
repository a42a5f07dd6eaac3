/*
 * Drives the quit flow from the menu and checks both answers. Choosing menu item 8 shows screen
 * 13; the right soft key goes back to the menu (screen 2). The left soft key after a second choice
 * ends the MIDlet, and the test then checks that the music has stopped and the score store's
 * record store is closed.
 */
import com.nokia.mid.sound.Sound;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

/**
 * QUIT asks RETIRE?; NO returns to the menu, YES ends the MIDlet.
 */
public class QuitTest {

    @Test
    public void retireNoReturnsYesEnds() throws Exception {
        final CaptainCasanova_NK_240x320 midlet = Phone.toMenu("http://localhost:1/scores");
        Phone.choose(midlet, 8);
        assertEquals(13, midlet.screen);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        // The screen is checked again after a pause, so a late switch away from the menu would
        // also fail the test.
        Phone.sleep(200);
        assertEquals(2, midlet.screen);

        Phone.choose(midlet, 8);
        Phone.key(midlet, Phone.LEFT_SOFT);
        // The bridge no longer reporting this MIDlet as current marks that it has ended.
        Phone.waitFor("the end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(Sound.SOUND_STOPPED, SoundPlayer.sounds[0].getState());
        // The private field "store" is read by reflection, because its record store is not
        // otherwise reachable.
        java.lang.reflect.Field store = midlet.scoreStore.getClass().getDeclaredField("store");
        store.setAccessible(true);
        // MIDP throws RecordStoreNotOpenException from getNumRecords on a closed store, so
        // reaching fail means the store is still open.
        try {
            ((RecordStore) store.get(midlet.scoreStore)).getNumRecords();
            fail("the score store is still open");
        } catch (RecordStoreNotOpenException e) {
            // closed
        }
    }
}
