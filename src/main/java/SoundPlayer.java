import com.nokia.mid.sound.Sound;

/**
 * Plays the tones that the MIDlet builds: index 0 is the title music, which loops, 1 the rescue sound
 * and 2 the capture sound.
 */
public class SoundPlayer {

    static final Sound[] sounds = new Sound[4];

    /**
     * Starts silent: stops whatever still plays.
     */
    static void init() {
        // Every entry of sounds must be set before this runs, since stop reads its state.
        for (int i = 0; i < sounds.length; i++) {
            stop(i);
        }
    }

    /**
     * The music loops until stopped and is not restarted while it plays; an effect plays once.
     */
    static void play(int index) {
        Sound sound = sounds[index];
        if (index == 0) {
            if (sound.getState() != Sound.SOUND_PLAYING) {
                // With 0 the music loops until stop; an effect is passed 1 and plays once.
                sound.play(0);
            }
            return;
        }
        sound.play(1);
    }

    static void stop(int index) {
        // Only a playing sound is stopped.
        if (sounds[index].getState() == Sound.SOUND_PLAYING) {
            sounds[index].stop();
        }
    }
}
