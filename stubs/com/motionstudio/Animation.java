/*
 * Small working replacement for the third-party animation runtime of this name, which is not served:
 * it reads its frames from a plain text resource (one frame a line: x y width height ticks, '#' starts
 * a comment line) and draws the current frame out of the image strip it is given.
 */
package com.motionstudio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Animation {

    private final Image strip;
    private final boolean loop;
    /**
     * One int[5] a frame: x, y, width and height in the strip, then the updates it is shown for.
     */
    private final Vector frames = new Vector();
    private int frame;
    private int ticks;

    public Animation(String resource, Image strip, boolean loop) throws IOException {
        this.strip = strip;
        this.loop = loop;
        InputStream in = getClass().getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("no animation " + resource);
        }
        // Reads the numbers in order, five a frame; a '#' skips the rest of its line.
        int[] values = new int[5];
        int count = 0;
        int number = -1;
        boolean comment = false;
        for (int c = in.read(); ; c = in.read()) {
            if (c >= '0' && c <= '9' && !comment) {
                number = (number == -1 ? 0 : number * 10) + c - '0';
                continue;
            }
            if (number != -1) {
                values[count++] = number;
                number = -1;
                if (count == 5) {
                    frames.addElement(values);
                    values = new int[5];
                    count = 0;
                }
            }
            if (c == -1) {
                break;
            }
            comment = c == '#' || comment && c != '\n';
        }
        in.close();
        if (frames.isEmpty()) {
            throw new IOException("no frames in " + resource);
        }
    }

    /**
     * Counts one update; after the frame's ticks it moves to the next frame, and after the last one it
     * starts again when looping, or stays there.
     */
    public void update() {
        if (++ticks < ((int[]) frames.elementAt(frame))[4]) {
            return;
        }
        ticks = 0;
        if (frame < frames.size() - 1) {
            frame++;
        } else if (loop) {
            frame = 0;
        }
    }

    public void paint(Graphics g, int x, int y) {
        int[] f = (int[]) frames.elementAt(frame);
        g.drawRegion(strip, f[0], f[1], f[2], f[3], Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
