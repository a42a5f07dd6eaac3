/*
 * Stand-in for the handset's Nokia UI API interface of this name, with the one call the game makes.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

    /**
     * Fills the polygon with the ARGB colour; the top byte is the alpha.
     */
    void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
