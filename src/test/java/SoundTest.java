import com.nokia.mid.sound.Sound;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J12, and the title music that the menu's frames keep asking for.
 */
public class SoundTest {

    @Test
    public void soundSwitchStopsTheMusicAndSilencesTheEffects() throws Exception {
        final CaptainCasanova_NK_240x320 midlet = Phone.toMenu("http://localhost:1/scores");
        Phone.sleep(500);
        // Every menu frame asks for the music; it started once, on the intro.
        assertEquals(1, Phone.printed("tone1 plays"));
        assertEquals(Sound.SOUND_PLAYING, SoundPlayer.sounds[0].getState());

        Phone.choose(midlet, 4);
        assertEquals(1, CaptainCasanova_NK_240x320.soundOff);
        assertEquals(1, Phone.printed("tone1 stops"));
        assertEquals(Sound.SOUND_STOPPED, SoundPlayer.sounds[0].getState());

        Phone.setSail(midlet);
        Phone.walkTo(midlet, midlet.maiden1X, midlet.maiden1Y);
        Phone.waitFor("the rescue picture's end", () -> midlet.rescueFlash == 0);
        assertEquals(1, CaptainCasanova_NK_240x320.rescuedCount);
        assertEquals(0, Phone.printed("tone2 plays"));

        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals(1, Phone.printed("tone1 plays"));
        Phone.choose(midlet, 4);
        assertEquals(0, CaptainCasanova_NK_240x320.soundOff);
        Phone.waitFor("the music", () -> Phone.printed("tone1 plays") == 2);
        Phone.choose(midlet, 1);
        Phone.waitFor("the game", () -> midlet.screen == 10);
        assertEquals(2, Phone.printed("tone1 stops"));
        Phone.walkTo(midlet, midlet.maiden2X, midlet.maiden2Y);
        Phone.waitFor("the rescue sound", () -> Phone.printed("tone2 plays") == 1);
        assertEquals(2, Phone.printed("tone1 plays"));
    }
}
