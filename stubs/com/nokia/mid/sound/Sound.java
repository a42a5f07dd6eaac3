/*
 * Stand-in for the handset's Nokia tone player (com.nokia.mid.sound.Sound). It plays no audio: it keeps
 * the player's state and prints one line for each play and each stop, so a run shows what the game asked
 * for. A play with loops 0 repeats until stop(); a play with a set number of loops ends at once.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private static int created;

    /**
     * Numbered in the order the tones are made, from 1.
     */
    private final int tone;
    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
        tone = ++created;
    }

    public void play(int loops) {
        System.out.println("Sound: tone" + tone + " plays, loops " + (loops == 0 ? "endless" : "" + loops));
        // A counted play stops at once here, while the Nokia player stays playing until its loops
        // end.
        state = loops == 0 ? SOUND_PLAYING : SOUND_STOPPED;
    }

    public void stop() {
        System.out.println("Sound: tone" + tone + " stops");
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }
}
