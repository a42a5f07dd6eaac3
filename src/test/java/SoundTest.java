/*
 * Both tests share one MIDlet and run in name order, so b_ starts where a_ leaves the menu. The
 * first test checks that the title music is started once and not again on later menu frames. The
 * second checks that menu item 4 toggles soundOff. Off stops the music and keeps the rescue from
 * playing tone2; on starts the music again, and the rescue tone then plays.
 */
import com.nokia.mid.sound.Sound;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;

/**
 * The title music that every menu frame asks for, and the sound switch.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoundTest {

    /**
     * Created once for the class, so its screen, sound and game state carry from one test to the
     * next.
     */
    private static CaptainCasanova_NK_240x320 midlet;

    @BeforeClass
    public static void toMenu() throws Exception {
        midlet = Phone.toMenu("http://localhost:1/scores");
    }

    @Test
    public void a_framesDoNotRestartTheMusic() {
        Phone.choose(midlet, 2);
        Phone.key(midlet, Phone.RIGHT_SOFT);
        Phone.sleep(500);
        // Half a second of menu frames still gives one "tone1 plays" line, so redrawing the menu
        // does not call play again.
        assertEquals(1, Phone.printed("tone1 plays"));
        assertEquals(Sound.SOUND_PLAYING, SoundPlayer.sounds[0].getState());
    }

    @Test
    public void b_soundSwitchStopsTheMusicAndSilencesTheEffects() {
        Phone.choose(midlet, 4);
        assertEquals(1, CaptainCasanova_NK_240x320.soundOff);
        assertEquals(1, Phone.printed("tone1 stops"));
        assertEquals(Sound.SOUND_STOPPED, SoundPlayer.sounds[0].getState());

        Phone.setSail(midlet);
        Phone.walkTo(midlet, midlet.maiden1X, midlet.maiden1Y);
        Phone.waitFor("the rescue picture's end", () -> midlet.rescueFlash == 0);
        assertEquals(1, CaptainCasanova_NK_240x320.rescuedCount);
        // With soundOff at 1, rescuedCount reaching 1 shows the rescue took place, yet no tone2
        // play was printed.
        assertEquals(0, Phone.printed("tone2 plays"));

        Phone.key(midlet, Phone.LEFT_SOFT);
        // Still one play: going back to the menu while the sound is off does not start the music.
        assertEquals(1, Phone.printed("tone1 plays"));
        Phone.choose(midlet, 4);
        assertEquals(0, CaptainCasanova_NK_240x320.soundOff);
        // Turning the sound back on gives the second tone1 play.
        Phone.waitFor("the music", () -> Phone.printed("tone1 plays") == 2);
        Phone.choose(midlet, 1);
        Phone.waitFor("the game", () -> midlet.screen == 10);
        // Starting the game (item 1, screen 10) stops the music, which is the second stop.
        assertEquals(2, Phone.printed("tone1 stops"));
        Phone.walkTo(midlet, midlet.maiden2X, midlet.maiden2Y);
        Phone.waitFor("the rescue sound", () -> Phone.printed("tone2 plays") == 1);
        // The rescue tone plays without restarting the title music; the play count stays at two.
        assertEquals(2, Phone.printed("tone1 plays"));
    }
}
