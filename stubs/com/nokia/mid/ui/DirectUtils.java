/*
 * Stand-in for the handset's Nokia UI API class of this name: its DirectGraphics fills polygons through
 * a MIDP 2 RGB image, so the alpha of the colour is kept.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {

            public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
                int left = Integer.MAX_VALUE;
                int top = Integer.MAX_VALUE;
                int right = Integer.MIN_VALUE;
                int bottom = Integer.MIN_VALUE;
                for (int i = 0; i < nPoints; i++) {
                    left = Math.min(left, xPoints[xOffset + i]);
                    right = Math.max(right, xPoints[xOffset + i]);
                    top = Math.min(top, yPoints[yOffset + i]);
                    bottom = Math.max(bottom, yPoints[yOffset + i]);
                }
                int width = right - left;
                int height = bottom - top;
                if (width <= 0 || height <= 0) {
                    return;
                }
                // Even-odd scanline fill, sampled at the centre of each pixel.
                int[] rgb = new int[width * height];
                for (int row = 0; row < height; row++) {
                    double y = top + row + 0.5;
                    for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
                        double x1 = xPoints[xOffset + i], y1 = yPoints[yOffset + i];
                        double x2 = xPoints[xOffset + j], y2 = yPoints[yOffset + j];
                        if ((y1 > y) == (y2 > y)) {
                            continue;
                        }
                        double x = x1 + (y - y1) * (x2 - x1) / (y2 - y1);
                        // Every pixel right of this edge crossing flips between inside and outside.
                        int from = (int) Math.ceil(x - 0.5) - left;
                        for (int col = Math.max(from, 0); col < width; col++) {
                            rgb[row * width + col] ^= 1;
                        }
                    }
                    for (int col = 0; col < width; col++) {
                        rgb[row * width + col] = rgb[row * width + col] == 1 ? argbColor : 0;
                    }
                }
                g.drawImage(Image.createRGBImage(rgb, width, height, true), left, top, Graphics.TOP | Graphics.LEFT);
            }
        };
    }
}
