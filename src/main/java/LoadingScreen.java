import com.motionstudio.Animation;

import javax.microedition.lcdui.Graphics;

/**
 * The animated logo of the splash, drawn in the splash's logo box.
 */
public class LoadingScreen {

    /**
     * The animation is advanced by update and drawn by paint, so it should be shared with nothing
     * else that steps it.
     */
    private final Animation animation;

    public LoadingScreen(Animation animation) {
        this.animation = animation;
    }

    /**
     * Steps the animation by one frame of the timer.
     */
    public void update() {
        animation.update();
    }

    public void paint(Graphics g) {
        // On a 240 by 320 screen the box starts at x = 120 - 94 = 26 and y = 160 - 22 = 138.
        int x = CaptainCasanova_NK_240x320.screenWidth / 2 - 94;
        int y = CaptainCasanova_NK_240x320.screenHeight / 2 - 22;
        g.setClip(x, y, 172, 44);
        animation.paint(g, x, y);
        // Restores the whole screen as clip, so later drawing is not cut to the logo box.
        g.setClip(0, 0, CaptainCasanova_NK_240x320.screenWidth, CaptainCasanova_NK_240x320.screenHeight);
    }
}
