/*
 * Runs a grid memory game: each level shows where maidens and opponents stand for 20 frames, then
 * hides them while the player steps between cells to collect maidens and avoid opponents. One
 * Timer task fires every 80 ms, ticking the game canvas while screen is 10 and the menu canvas
 * otherwise; each tick repaints, and placement, collisions and scoring run inside paint. Menu keys
 * only set pending flags for the next tick, while game keys move the player directly. A lost or
 * won game passes through showGameOver to endGame, which opens name entry when ScoreStore ranks
 * the score.
 */
import com.mobile2win.j2me.rms.ScoreStore;
import com.motionstudio.Animation;
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class CaptainCasanova_NK_240x320 extends MIDlet {

    /**
     * Fetched for this MIDlet in the constructor; every switch between the menu, game and
     * game-over canvases goes through its setCurrent, and the timer task ticks whichever canvas
     * screen selects, not whichever one is shown.
     */
    Display display;
    /**
     * The timer ticks it whenever screen is not 10.
     */
    MenuCanvas menuCanvas;
    /**
     * The timer ticks it only while screen is 10.
     */
    GameCanvas gameCanvas;
    /**
     * Created afresh by each showGameOver call; its key handler passes the final count to endGame,
     * which moves the display back to the menu canvas.
     */
    FullCanvas gameOverCanvas;

    /**
     * Fonts that are currently used.
     */
    public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * State of the online score table
     */
    protected static boolean scoreRequested;
    /**
     * Becomes true on the frame the CAPTAINS screen starts a ScoreLoader, so later frames of the
     * same wait do not start a second one; only BACK from that screen clears it.
     */
    protected static boolean scoreLoading;
    /**
     * Set by parseScores once a response has been read into the arrays; together with
     * scoreRequested it switches the CAPTAINS screen from the waiting text to the table, and BACK
     * clears it so the next visit asks again.
     */
    protected static boolean scoresLoaded;

    /**
     * Internal data for online scores
     */
    private static String[] playerNames = {"empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty",
            "empty", "empty"};
    /**
     * Both arrays hold ten slots that are parallel by index and rank; parseScores resets every
     * slot to its placeholder before filling the slots the response carries, so a short list
     * leaves the remaining rows showing empty and --.
     */
    private static String[] playerScores = {"--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};

    /**
     * Running total over the whole game rather than per level, which is why each level's
     * completion test uses a cumulative number such as 7 for level 2 (3 + 4); resetState sets it
     * to 0 and endGame overwrites it with the score it is given.
     */
    static int rescuedCount;
    /**
     * Filled by the GameCanvas constructor from getWidth; that constructor runs inside the MIDlet
     * constructor, so the size is known before the splash paints its first frame.
     */
    static int screenWidth;
    /**
     * Filled together with screenWidth; several positions in this class are fixed pixel values and
     * others derive from this field, e.g. screenHeight >> 2 gives the 80 px top of the text
     * screens on a 320 px display.
     */
    static int screenHeight;

    /**
     * Image fields are filled once by startApp; if any createImage call there throws, the outer
     * catch skips every later load in that block and those fields keep null.
     */
    public Image telescopeImage;
    public Image popupImage;
    public Image background2;
    /**
     * Drawn 2 px right of a maiden's cell corner on the grid, and also as the counter icon in the
     * status row of the game screen.
     */
    public Image maidenImage;
    /**
     * Drawn 3 px right of and 2 px below an opponent's cell corner, both in the preview and in a
     * telescope view.
     */
    public Image opponentImage;
    /**
     * Marks the player's cell during play and the selected menu entry, where it is drawn 20 px
     * left of and 5 px above the menu cursor.
     */
    public Image bushImage;
    /**
     * Blinks under the intro picture and is drawn centred 12 px above the bottom on the game-over
     * and win screens.
     */
    public Image joystickImage;
    /**
     * Full-screen picture painted by the canvas that showGameOver builds.
     */
    public Image gameOverImage;
    public Image introImage;
    public Image background1;
    public Image background3;

    // player marker position on the grid
    int markerX;
    int markerY;
    /**
     * Current level from 1 to 8; it picks the placement tables, the background through level % 3
     * and how many saved pieces a telescope view draws, and FIRE raises it once levelComplete is
     * set.
     */
    int level;
    /**
     * Which of four placements, 1 to 4, the level uses; it is drawn at random on the level's first
     * frame and set back to 0 when the level advances or the game is reset.
     */
    int layout;
    /**
     * The player is tracked twice: pixel coordinates compared with maiden and opponent
     * coordinates, and a 1-based column and row used for the grid bounds; each move changes both
     * by one cell of 32 px, so they stay in step.
     */
    int playerY;
    int playerRow;
    int playerX;
    int playerCol;
    /**
     * Paint frames since the level began: frames 1 to 20 are the preview, frame 21 takes the
     * telescope snapshot, and FIRE reads it to refuse the telescope during the preview.
     */
    int levelFrame;
    /**
     * Counts frames spent on an opponent's cell, or frames after the last maiden of level 8; any
     * non-zero value blocks moves and the telescope, and at 60 (40 after a win) paint calls
     * showGameOver.
     */
    int caughtFrames;
    /**
     * Best result last read from the record store by drawRescuedPanel.
     */
    int bestScore;
    /**
     * Set on the first frame spent on an opponent's cell; from then on the player's marker is
     * hidden and each frame asks SoundPlayer for sound 2 while sound is on.
     */
    int caught;

    // maiden positions of the current level
    int maiden1X;
    /**
     * A collected maiden is moved to negative coordinates (-50 on level 1, -10 on later levels);
     * the player's pixel coordinates stay positive, so that maiden can never match the player's
     * cell again.
     */
    int maiden1Y;
    int maiden2X;
    int maiden2Y;
    int maiden3X;
    int maiden3Y;
    int maiden4X;
    int maiden4Y;
    int maiden5X;
    int maiden5Y;
    int maiden6X;
    int maiden6Y;
    int maiden7X;
    int maiden7Y;
    int maiden8X;
    int maiden8Y;
    int maiden9X;
    int maiden9Y;
    int maiden10X;
    int maiden10Y;

    // opponent positions of the current level
    int enemy1X;
    /**
     * Only the first level + 2 opponents take part in a level; the others keep whatever an earlier
     * level left and are neither drawn nor tested, e.g. level 3 uses enemy1 to enemy5.
     */
    int enemy1Y;
    int enemy2X;
    int enemy2Y;
    int enemy3X;
    int enemy3Y;
    int enemy4X;
    int enemy4Y;
    int enemy5X;
    int enemy5Y;
    int enemy6X;
    int enemy6Y;
    int enemy7X;
    int enemy7Y;
    int enemy8X;
    int enemy8Y;
    int enemy9X;
    int enemy9Y;
    int enemy10X;
    int enemy10Y;

    // grid columns and rows
    int colX1;
    /**
     * Column n lies at 8 + 32 * (n - 1) px and row n at 64 + 32 * (n - 1) px, so colX4 is 104 and
     * rowY8 is 288; the GameCanvas constructor and resetState both set these same values.
     */
    int colX2;
    int colX3;
    int colX4;
    int colX5;
    int colX6;
    int colX7;
    int rowY1;
    int rowY2;
    int rowY3;
    int rowY4;
    int rowY5;
    int rowY6;
    int rowY7;
    int rowY8;

    // possible start positions of the player
    int startX1;
    /**
     * Start fields hold the same pixel values as the column and row fields; each placement pairs
     * startXn with playerCol = n and startYn with playerRow = n, which keeps the bounds check and
     * the pixel position consistent.
     */
    int startX2;
    int startX3;
    int startX4;
    int startX5;
    int startX6;
    int startX7;
    int startY1;
    int startY2;
    int startY3;
    int startY4;
    int startY5;
    int startY6;
    int startY7;
    int startY8;

    // positions remembered for the telescope view
    int savedEnemy1X;
    /**
     * Copied once at levelFrame 21 so the telescope can redraw the level's original placement even
     * after collected maidens have had their live coordinates moved off the grid.
     */
    int savedEnemy2X;
    int savedEnemy3X;
    int savedEnemy4X;
    int savedEnemy5X;
    int savedEnemy6X;
    int savedEnemy7X;
    int savedEnemy8X;
    int savedEnemy9X;
    int savedEnemy10X;
    int savedEnemy1Y;
    int savedEnemy2Y;
    int savedEnemy3Y;
    int savedEnemy4Y;
    int savedEnemy5Y;
    int savedEnemy6Y;
    int savedEnemy7Y;
    int savedEnemy8Y;
    int savedEnemy9Y;
    int savedEnemy10Y;
    /**
     * Frame counter of the 20-frame rescue flash; while it is non-zero the player cannot move and
     * the level-complete panel is held back.
     */
    int rescueFrame;
    /**
     * Set to 1 by a rescue and back to 0 when rescueFrame reaches 20.
     */
    int rescueFlash;
    /**
     * Set to 1 when rescuedCount reaches the cumulative total for levels 1 to 7; it blocks moves
     * and the telescope and makes the next FIRE start the following level.
     */
    int levelComplete;
    /**
     * Telescope uses left, 10 per game; it drops only when a reveal finishes its 20 frames, so a
     * reveal started with 1 left still plays in full, and at 0 a FIRE no longer shows anything.
     */
    int telescopes;
    /**
     * Frame of the reveal in progress, 0 when none is running; movement is refused while it is
     * non-zero.
     */
    int revealFrame;
    int savedMaiden1X;
    int savedMaiden2X;
    int savedMaiden3X;
    int savedMaiden4X;
    int savedMaiden5X;
    int savedMaiden6X;
    int savedMaiden7X;
    int savedMaiden8X;
    int savedMaiden9X;
    int savedMaiden10X;
    /**
     * Set to 1 by FIRE during play; the reveal only runs while telescopes is above 0, and it is
     * set back to 0 when the 20 frames end.
     */
    int revealing;
    int savedMaiden1Y;
    int savedMaiden2Y;
    int savedMaiden3Y;
    int savedMaiden4Y;
    int savedMaiden5Y;
    int savedMaiden6Y;
    int savedMaiden7Y;
    int savedMaiden8Y;
    int savedMaiden9Y;
    int savedMaiden10Y;
    /**
     * Lets startApp load and schedule only once, because the platform can call startApp again
     * after pauseApp.
     */
    boolean started;
    /**
     * Drives the game: made by the constructor, scheduled by startApp and cancelled on exit.
     */
    Timer timer;
    /**
     * Backdrop of the menu and of every text screen reached from it.
     */
    public Image menuBackground;
    /**
     * Drawn only during the level preview and during a telescope reveal.
     */
    public Image gridImage;
    /**
     * Drawn centred for the 20 frames that follow each rescue.
     */
    public Image gotImage;
    /**
     * Backdrop of the level-complete message.
     */
    public Image panelImage;
    /**
     * Drawn once rescuedCount reaches 52, the total of all eight levels.
     */
    public Image gameWinImage;
    /**
     * Static because the static drawPage draws the scroll arrows.
     */
    public static Image upArrow;
    public static Image downArrow;
    /**
     * Rebuilt by wrapText each time ABOUT is chosen; drawPage draws one page of it and tick reads
     * its size to limit scrolling.
     */
    private static Vector aboutLines;
    /**
     * Set to 1 by every game paint and to 0 when the game-over canvas is built; while it is 1 the
     * first menu entry reads CONTINUE.
     */
    int inGame;
    /**
     * Set when the game-over canvas is built; the next start through screen 10 calls resetState
     * and clears it, and meanwhile the first menu entry reads PLAY AGAIN unless a game is running.
     */
    int gameOver;
    /**
     * Counts intro frames from 1 to 11 and then restarts, to blink the joystick picture.
     */
    int blinkCounter;
    /**
     * State number read by both canvases, the key handlers and the timer task: 0 splash, 1 intro,
     * 2 menu, 3 introduction, 4 learn, 5 heroes, 6 captains, 7 name entry, 8 about, 9 score
     * submission, 10 game, 12 exit, 13 retire.
     */
    int screen;
    /**
     * Counts menu-canvas paints; the splash leaves on the 41st, about 41 ticks of 80 ms after
     * start.
     */
    int frameCount;
    /**
     * Set to 5 while the intro is shown; tick tests it before the menu cases so the first FIRE
     * after the intro opens the menu.
     */
    int introShown;
    int menuCursorX;
    /**
     * Top of the selected entry, 80 + 25 * (menuItem - 1), e.g. 255 for item 8; menuCursorX stays
     * at 66 in the shown code.
     */
    int menuCursorY;
    /**
     * Selected menu entry from 1 to 8 in drawing order: start, introduction, learn, sound, heroes,
     * captains, about, quit.
     */
    int menuItem;
    /**
     * Pending key flags: the menu's keyPressed sets them to 1 only when they are 0, and the next
     * tick acts on one of them and clears it, so repeated presses between two ticks count once.
     */
    int upPressed;
    int downPressed;
    int firePressed;
    /**
     * 0 means sound on; the SOUND entry toggles it and every screen checks it before asking
     * SoundPlayer to play.
     */
    static int soundOff;
    /**
     * Created anew on the first frame of each level to draw the placement.
     */
    private Random random;
    /**
     * Lets drawRescuedPanel try to store a new best at most once per game; resetState sets it back
     * to true.
     */
    public boolean bestUnsaved;
    /**
     * Tone byte arrays decoded by hexToBytes in the constructor and wrapped in
     * com.nokia.mid.sound.Sound objects held in SoundPlayer.sounds slots 0 to 3.
     */
    byte[] tone1;
    byte[] tone2;
    byte[] tone3;
    byte[] tone4;
    /**
     * Splash pictures: studioImage near the bottom and logoImage clipped to a 172 x 44 window in
     * the middle.
     */
    Image studioImage;
    Image logoImage;
    /**
     * Cleared at levelFrame 21 and set when the matching maiden is collected, so a telescope view
     * leaves out maidens already taken.
     */
    public boolean rescued1;
    public boolean rescued2;
    public boolean rescued3;
    public boolean rescued4;
    public boolean rescued5;
    public boolean rescued6;
    public boolean rescued7;
    public boolean rescued8;
    public boolean rescued9;
    public boolean rescued10;
    /**
     * Local table opened after the splash; drawHighScores reads its names and scores arrays,
     * endGame asks it for a rank and name entry calls insert with that rank.
     */
    ScoreStore scoreStore;
    /**
     * Name confirmed on the name-entry screen; endGame sets it to empty before a new entry.
     */
    static String playerName;
    /**
     * Loader started with argument 0 from the submission prompt and with 1 from the CAPTAINS
     * screen; BACK from CAPTAINS closes its connection and drops the reference.
     */
    private static ScoreLoader scoreLoader;
    /**
     * Name typed on screen 7, upper-cased only when drawn; it is emptied on confirm and cancel,
     * and CLEAR removes one character at a time.
     */
    private static StringBuffer nameBuffer;
    /**
     * Rank returned by ScoreStore.getRank in endGame, later used as the insert position when the
     * name is confirmed.
     */
    private static int playerIndex;
    /**
     * Counts up to 5 on the waiting screen; BACK sets it to 0 so each visit waits again before
     * starting a loader.
     */
    private static int loadStep;
    // frames left before a repeated key press starts a new letter
    private static int multiTapFrames;
    /**
     * Digit of the key that added the last letter; -1 makes the next digit add a new letter
     * whatever key it is.
     */
    private static int lastKey;
    /**
     * Index, in the last key's letter list, of the letter now at the end of the name.
     */
    private static int charIndex;
    /**
     * ABOUT page shown, starting at 0 and set back to 0 each time ABOUT opens.
     */
    private static int scrollPage;
    /**
     * Lines per page remembered by drawPage; tick divides by it when scrolling, so the ABOUT page
     * has to be drawn before a DOWN press is handled there.
     */
    private static int pageSize;
    /**
     * Y position for drawPage's next line.
     */
    private static int lineY;
    /**
     * Name length limit of 8 characters, set in the constructor.
     */
    int maxNameLength;

    // letters of the phone keys for name entry
    public static final char[] KEY0_CHARS;
    /**
     * Each list ends with its own digit, so one press more than the key has letters gives the
     * digit and the next press wraps to the first letter; key 0 holds only its digit.
     */
    public static final char[] KEY1_CHARS;
    public static final char[] KEY2_CHARS;
    public static final char[] KEY3_CHARS;
    public static final char[] KEY4_CHARS;
    public static final char[] KEY5_CHARS;
    public static final char[] KEY6_CHARS;
    public static final char[] KEY7_CHARS;
    public static final char[] KEY8_CHARS;
    public static final char[] KEY9_CHARS;
    /**
     * Updated and painted every splash frame; startApp builds it around the logo animation.
     */
    public LoadingScreen loadingScreen;
    /**
     * ARGB colour of the overlay drawn over the splash; it starts as opaque black and fades.
     */
    int fadeColor;
    /**
     * True while the splash fade still changes fadeColor.
     */
    boolean colourChange;
    /**
     * Corners of a 240 x 320 rectangle for DirectGraphics.fillPolygon, which accepts an ARGB
     * colour with alpha, unlike the plain Graphics fill methods.
     */
    int[] xPoints;
    int[] yPoints;

    static {
        // Sets the key letter tables and the multi-tap window once, when the class loads.
        aboutLines = new Vector();
        soundOff = 0;
        playerName = "";
        nameBuffer = new StringBuffer();
        // Multi-tap window in frames; at one frame per 80 ms tick, 20 frames give about 1.6 s to
        // press the same key again and change the letter.
        multiTapFrames = 20;
        charIndex = 0;
        KEY0_CHARS = new char[]{'0'};
        KEY1_CHARS = new char[]{'1', '.', '-'};
        KEY2_CHARS = new char[]{'a', 'b', 'c', '2'};
        KEY3_CHARS = new char[]{'d', 'e', 'f', '3'};
        KEY4_CHARS = new char[]{'g', 'h', 'i', '4'};
        KEY5_CHARS = new char[]{'j', 'k', 'l', '5'};
        KEY6_CHARS = new char[]{'m', 'n', 'o', '6'};
        KEY7_CHARS = new char[]{'p', 'q', 'r', 's', '7'};
        KEY8_CHARS = new char[]{'t', 'u', 'v', '8'};
        KEY9_CHARS = new char[]{'w', 'x', 'y', 'z', '9'};
    }

    /**
     * Prepares sounds and both canvases before startApp; building GameCanvas here also fills
     * screenWidth, screenHeight and the grid fields that the first paints rely on.
     */
    public CaptainCasanova_NK_240x320() {
        timer = new Timer();
        started = false;
        bestUnsaved = true;
        // Each hex string becomes a byte array handed to the Sound constructor as tone data; slot
        // 0 is requested on menu screens, slot 1 on a rescue and slot 2 while caught.
        tone1 = hexToBytes("024A3A59A5B9D1C9BCC8040023168370492824AC1256092D0497824A41256000");
        SoundPlayer.sounds[0] = new Sound(tone1, Sound.FORMAT_TONE);
        tone2 = hexToBytes("024A3A6191958591B5A5B99404001716B2B051C82CA4164A0B250000");
        SoundPlayer.sounds[1] = new Sound(tone2, Sound.FORMAT_TONE);
        tone3 = hexToBytes("024A3A61B1A5D995B5A5B9940400131CA270512828D414490000");
        SoundPlayer.sounds[2] = new Sound(tone3, Sound.FORMAT_TONE);
        tone4 = hexToBytes("024A3A619D85B595BDD995C80400231C837041B820DC10720839041B620BC1051A00");
        SoundPlayer.sounds[3] = new Sound(tone4, Sound.FORMAT_TONE);
        maxNameLength = 8;
        // 0xFF000000 is opaque black in ARGB, the starting point of the splash fade.
        fadeColor = 0xFF000000;
        colourChange = true;
        xPoints = new int[]{0, 240, 240, 0};
        yPoints = new int[]{0, 0, 320, 320};
        // menuCanvas is created before gameCanvas, but neither paints until startApp shows the
        // menu canvas.
        menuCanvas = new MenuCanvas();
        gameCanvas = new GameCanvas();
        display = Display.getDisplay(this);
    }

    /**
     * Canvas for the splash, the menu and all menu screens.
     */
    class MenuCanvas extends FullCanvas {

        /**
         * Draws the screen named by screen and also runs that screen's timers and transitions, so
         * leaving the splash, starting the game and exiting all happen during a paint; only one
         * screen's branch runs per frame.
         */
        public void paint(Graphics g) {
            // DirectGraphics supplies the ARGB fillPolygon used for the splash fade.
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            frameCount++;
            if (screen == 0) {
                g.setColor(0x000000);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.fillRect(0, 0, screenWidth, screenHeight);
                // The studio picture sits 90 px left of centre and 138 px above the bottom.
                g.drawImage(studioImage, screenWidth / 2 - 90, screenHeight - 138, Graphics.TOP | Graphics.LEFT);
                // Clips to a 172 x 44 window around the centre; the logo is drawn 12 px further
                // left than the window, so only that part of it shows, and the clip is reset right
                // after.
                g.setClip(screenWidth / 2 - 94, screenHeight / 2 - 22, 172, 44);
                g.drawImage(logoImage, screenWidth / 2 - 94 - 12, screenHeight / 2 - 22, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                // fade the splash in from black
                if (colourChange) {
                    // Each frame lowers the alpha byte by 5 from 0xFF; after 26 frames the alpha
                    // byte is 0x7D, the int's sign bit clears and the test below sees a
                    // non-negative value, sets the overlay fully transparent and stops the fade.
                    fadeColor -= 0x05000000;
                    if (fadeColor >= 0 && frameCount > 0) {
                        colourChange = false;
                        fadeColor = 0;
                    }
                }
                // Drawn after the splash pictures so it covers them; once fadeColor is 0 it no
                // longer hides anything.
                dg.fillPolygon(xPoints, 0, yPoints, 0, 4, fadeColor);
                g.setClip(0, 0, screenWidth, screenHeight);
                // The loading screen is advanced and drawn on every splash frame, above the fade.
                loadingScreen.update();
                loadingScreen.paint(g);
                // The splash ends on its 41st frame; the intro then shows until a FIRE press is
                // handled by tick.
                if (frameCount > 40) {
                    screen = 1;
                    frameCount = 0;
                    introShown = 0;
                    if (soundOff == 0) {
                        // Sound 0 is requested as the intro appears.
                        SoundPlayer.play(0);
                    }
                    fadeColor = 0xFFFFFFFF;
                    colourChange = true;
                    // The score store is opened here, after the splash, so drawHighScores,
                    // endGame and exit rely on the splash having run.
                    scoreStore = new ScoreStore("OilOfTerror");
                    scoreStore.load();
                    return;
                }
            } else {
                if (screen == 1) { //Intro
                    g.drawImage(introImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.setColor(255, 255, 255);
                    blinkCounter++;
                    // blinkCounter runs 1 to 11; the joystick is hidden when it is 5 or 10, so it
                    // flickers out twice in every 11 frames.
                    if (blinkCounter % 5 != 0) {
                        g.drawImage(joystickImage, screenWidth >> 1, screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
                    }
                    if (blinkCounter > 10) {
                        blinkCounter = 0;
                    }
                    introShown = 5;
                    return;
                }
                if (screen == 2) { //Menu
                    // While sound is on, sound 0 is requested on every menu frame, so turning
                    // sound back on needs no separate call.
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // The bush marker follows menuCursorX/Y, which tick moves in 25 px steps.
                    g.drawImage(bushImage, menuCursorX - 20, menuCursorY - 5, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xFFFF00);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    // The first entry's label depends on two flags: CONTINUE whenever a game is
                    // running (inGame is 1), otherwise PLAY AGAIN after a game over and SET SAIL
                    // before the first game.
                    if (gameOver == 1) {
                        if (inGame == 1) {
                            if (menuItem == 1) {
                                g.setColor(0xFF0000);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                                g.drawString("CONTINUE", 85, 80, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.setColor(0);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                g.drawString("CONTINUE", 85, 80, Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (menuItem == 1) {
                            g.setColor(0xFF0000);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                            g.drawString("PLAY AGAIN", 85, 80, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.setColor(0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            g.drawString("PLAY AGAIN", 85, 80, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (gameOver != 1) {
                        if (inGame == 1) {
                            if (menuItem == 1) {
                                g.setColor(0xFF0000);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                                g.drawString("CONTINUE", 85, 80, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.setColor(0);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                g.drawString("CONTINUE", 85, 80, Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (menuItem == 1) {
                            g.setColor(0xFF0000);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                            g.drawString("SET SAIL", 85, 80, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.setColor(0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            g.drawString("SET SAIL", 85, 80, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    // Each entry is drawn at 80 + 25 * (n - 1) px, red and medium when selected,
                    // black and small otherwise, matching the cursor steps in tick.
                    if (menuItem == 2) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("INTRODUCTION", 85, 105, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("INTRODUCTION", 85, 105, Graphics.TOP | Graphics.LEFT);
                    }
                    if (menuItem == 3) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("LEARN", 85, 130, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("LEARN", 85, 130, Graphics.TOP | Graphics.LEFT);
                    }
                    // The SOUND label shows the current state, not the action that FIRE would
                    // take.
                    if (soundOff == 0) {
                        if (menuItem == 4) {
                            g.setColor(0xFF0000);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                            g.drawString("SOUND(ON)", 85, 155, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.setColor(0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            g.drawString("SOUND(ON)", 85, 155, Graphics.TOP | Graphics.LEFT);
                        }
                    } else if (menuItem == 4) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("SOUND(OFF)", 85, 155, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("SOUND(OFF)", 85, 155, Graphics.TOP | Graphics.LEFT);
                    }
                    if (menuItem == 5) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("HEROES", 85, 180, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("HEROES", 85, 180, Graphics.TOP | Graphics.LEFT);
                    }
                    if (menuItem == 6) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("CAPTAINS", 85, 205, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("CAPTAINS", 85, 205, Graphics.TOP | Graphics.LEFT);
                    }
                    if (menuItem == 7) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("ABOUT", 85, 230, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("ABOUT", 85, 230, Graphics.TOP | Graphics.LEFT);
                    }
                    if (menuItem == 8) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("QUIT", 85, 255, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(0);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        g.drawString("QUIT", 85, 255, Graphics.TOP | Graphics.LEFT);
                    }
                    return;
                }
                if (screen == 3) { //Introduction
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // Text starts a quarter down the screen (80 px on 320) and runs in 20 px lines
                    // centred on cx.
                    int cx = screenWidth >> 1;
                    int cy = screenHeight >> 2;
                    g.setColor(0xFF0000);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString("INTRODUCTION", cx, 10, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(0);
                    g.drawString("RESCUE THE STRANDED", cx, cy, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("MAIDENS AND AVOID", cx, cy + 20, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("THE CANNIBAL-INFESTED", cx, cy + 40, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("ISLANDS AS YOU EXPLORE", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("THE HIGH SEAS. REMEMBER,", cx, cy + 80, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("YOU CAN USE YOUR MAGIC", cx, cy + 100, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("TELESCOPE TO REVEAL", cx, cy + 120, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("HIDDEN SECRETS, BUT", cx, cy + 140, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("ONLY FOR A LIMITED", cx, cy + 160, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("NUMBER OF TIMES.", cx, cy + 180, Graphics.HCENTER | Graphics.TOP);
                    // Only BACK is offered; the right soft key (-7) on screens 3, 4 and 8 returns
                    // to the menu.
                    drawRightSoftKey(g, "BACK");
                    return;
                }
                if (screen == 4) { //Learn
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    int cx = screenWidth >> 1;
                    int cy = screenHeight >> 2;
                    g.setColor(0xFF0000);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString("LEARN", cx, 10, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(0);
                    g.drawString("PRESS RIGHT OR 6 TO GO RIGHT", cx, cy, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("PRESS LEFT OR 4 TO GO LEFT", cx, cy + 20, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("PRESS UP OR 2 TO GO UP", cx, cy + 40, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("PRESS DOWN OR 8 TO GO DOWN", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("PRESS FIRE OR 5 TO USE", cx, cy + 80, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("THE MAGIC TELESCOPE", cx, cy + 100, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("YOU CAN ALSO USE THE", cx, cy + 120, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("JOYSTICK FOR THE SAME.", cx, cy + 140, Graphics.HCENTER | Graphics.TOP);
                    drawRightSoftKey(g, "BACK");
                    return;
                }
                if (screen == 5) { //Heroes
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xFF0000);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString("HEROES", screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    // OK leads to the score submission prompt (screen 9) and BACK to the menu with
                    // HEROES selected.
                    drawLeftSoftKey(g, "OK");
                    drawRightSoftKey(g, "BACK");
                    // Draws the local table from the score store opened after the splash.
                    drawHighScores(g);
                    return;
                }
                if (screen == 6) { //Captains
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    int cx = screenWidth >> 1;
                    int cy = screenHeight >> 2;
                    // Three phases: the description until the left soft key sets scoreRequested,
                    // then the waiting text while a loader runs, then the table once parseScores
                    // has set scoresLoaded.
                    if (!scoreRequested && !scoresLoaded) {
                        g.setColor(0xFF0000);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.drawString("CAPTAINS", cx, 10, Graphics.HCENTER | Graphics.TOP);
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                        g.setColor(0);
                        g.drawString("LIST OF TOP 10 PLAYERS", cx, cy, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("AND THEIR SCORE.", cx, cy + 20, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("DOWNLOADING DATA MAY", cx, cy + 40, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("TAKE SOME TIME.", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("THIS FUNCTIONALITY IS", cx, cy + 80, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("AVAILABLE ONLY WITH", cx, cy + 100, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("COMPATIBLE HANDSETS AND", cx, cy + 120, Graphics.HCENTER | Graphics.TOP);
                        g.drawString("OPERATOR NETWORKS.", cx, cy + 140, Graphics.HCENTER | Graphics.TOP);
                        drawLeftSoftKey(g, "OK");
                    } else if (scoreRequested && !scoresLoaded) {
                        // White text over the menu backdrop while waiting.
                        g.setColor(0xFFFFFF);
                        g.drawString("GETTING SCORE ...", screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                        // wait a few frames so the message is shown before loading starts
                        if (loadStep < 5) {
                            loadStep++;
                        } else if (!scoreLoading) {
                            scoreLoading = true;
                            try {
                                scoreLoader = new ScoreLoader(1);
                                scoreLoader.start();
                            } catch (Exception e1) {
                                System.out.println("Exception in in");
                            }
                        }
                    } else if (scoreRequested && scoresLoaded) {
                        // Draws the ten parsed rows of the online table.
                        drawOnlineScores(g);
                    }
                    drawRightSoftKey(g, "BACK");
                    return;
                }
                // Reached from endGame with lastKey set to -1; this branch only draws and runs the
                // multi-tap countdown, while keyPressed edits nameBuffer.
                if (screen == 7) { //Name entry
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    // The multi-tap window counts down one per frame only while the name has room;
                    // once the name is full it stays where the last key press set it.
                    if (nameBuffer.length() < maxNameLength && multiTapFrames > 0) {
                        multiTapFrames--;
                    }
                    g.setColor(0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("YOU HAVE A NEW", screenWidth >> 1, screenHeight >> 2, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("HIGH SCORE ...", screenWidth >> 1, (screenHeight >> 2) + 17, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("ENTER YOUR NAME", screenWidth >> 1, (screenHeight >> 2) + (screenHeight >> 2) - 17, Graphics.HCENTER | Graphics.TOP);
                    // On a 240 x 320 screen the name starts at x 81, y 186; the underscore follows
                    // at 7 px per character, e.g. 60 + 27 + 3 * 7 = 108 for three letters.
                    g.drawString(nameBuffer.toString().toUpperCase(), (screenWidth >> 2) + 21, (screenHeight >> 2) + (screenHeight >> 2) + 21 + 5, Graphics.TOP | Graphics.LEFT);
                    g.drawString("_", (screenWidth >> 2) + 27 + nameBuffer.toString().length() * 7, (screenHeight >> 2) + (screenHeight >> 2) + 14 + 15, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(0x61CBF8);
                    // Frames the name: x 72, y 180, 100 x 30 px on a 240 x 320 screen.
                    g.drawRect((screenWidth >> 2) - 2 + 14, (screenHeight >> 2) + (screenHeight >> 2) + 20, 100, 30);
                    // CLEAR on the left soft key deletes one character; CANCEL on the right
                    // empties the name and returns to the menu; the centre label OK is confirmed
                    // with FIRE.
                    drawLeftSoftKey(g, "CLEAR");
                    drawRightSoftKey(g, "CANCEL");
                    g.setColor(0xFF0000);
                    g.drawString("OK", screenWidth >> 1, screenHeight - 2, Graphics.HCENTER | Graphics.BOTTOM);
                    return;
                }
                if (screen == 8) { //About
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xFF0000);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString("ABOUT", screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
                    // Seven lines per page, 20 px apart, starting a quarter down the screen and
                    // centred horizontally; the page shown is scrollPage.
                    drawPage(g, aboutLines, 7, 20, screenWidth >> 1, screenHeight >> 2, scrollPage);
                    drawRightSoftKey(g, "BACK");
                    return;
                }
                // Reached from HEROES by the left soft key.
                if (screen == 9) { //Submit score
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    int cx = screenWidth >> 1;
                    int cy = screenHeight >> 2;
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.setColor(0);
                    g.drawString("WANNA COMPETE WITH", cx, cy, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("OTHER GAMERS?", cx, cy + 20, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("SUBMIT YOUR SCORE NOW..", cx, cy + 40, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("(NOTE: THIS FUNCTION IS", cx, cy + 60, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("AVAILABLE  ONLY WITH", cx, cy + 80, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("COMPATIBLE HANDSETS", cx, cy + 100, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("& OPERATOR NETWORKS.)", cx, cy + 120, Graphics.HCENTER | Graphics.TOP);
                    // OK starts a ScoreLoader with 0 and returns to the menu whether or not that
                    // succeeds; BACK returns without sending.
                    drawLeftSoftKey(g, "OK");
                    drawRightSoftKey(g, "BACK");
                    return;
                }
                if (screen == 10) { //Start game
                    // A new game is reset only after a game over; coming from CONTINUE the level,
                    // counts and positions are kept.
                    if (gameOver == 1) {
                        resetState();
                        gameOver = 0;
                    }
                    // Only the display changes here; from the next timer run on, screen 10 makes
                    // the task tick gameCanvas instead of this canvas.
                    display.setCurrent(gameCanvas);
                    SoundPlayer.stop(0);
                    return;
                }
                // Closes the score store, silences the music and cancels the timer before asking
                // the platform to destroy the MIDlet.
                if (screen == 12) { //Exit
                    scoreStore.close();
                    SoundPlayer.stop(0);
                    timer.cancel();
                    notifyDestroyed();
                    return;
                }
                // Retire prompt: YES on the left soft key sets screen 12, whose next paint exits;
                // NO on the right soft key returns to the menu.
                if (screen == 13) { //Retire
                    if (soundOff == 0) {
                        SoundPlayer.play(0);
                    }
                    g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0);
                    g.drawString("RETIRE?", screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                    drawLeftSoftKey(g, "YES");
                    drawRightSoftKey(g, "NO");
                }
            }
        }

        /**
         * Applies the pending menu key presses and repaints.
         */
        public void tick() {
            // The else-if chain applies at most one pending action per tick and clears its flag;
            // UP and DOWN wrap between entries 1 and 8 and move the cursor 25 px, e.g. UP on entry
            // 1 jumps to entry 8 at y 255.
            if (upPressed == 1 && screen == 2 && menuItem > 1) {
                menuItem--;
                upPressed = 0;
                menuCursorY -= 25;
            } else if (upPressed == 1 && screen == 2 && menuItem == 1) {
                menuItem = 8;
                upPressed = 0;
                menuCursorY = 255;
            } else if (upPressed == 1 && screen == 8) {
                if (scrollPage != 0) {
                    scrollPage--;
                }
                upPressed = 0;
            } else if (downPressed == 1 && screen == 2 && menuItem < 8) {
                menuItem++;
                downPressed = 0;
                menuCursorY += 25;
            } else if (downPressed == 1 && screen == 2 && menuItem == 8) {
                menuItem = 1;
                downPressed = 0;
                menuCursorY = 80;
            } else if (downPressed == 1 && screen == 8) {
                // The last page index is (lines - 1) / pageSize; with 9 lines and 7 per page it is
                // 1, so DOWN stops after one step.
                if (scrollPage < (aboutLines.size() - 1) / pageSize) {
                    scrollPage++;
                }
                downPressed = 0;
            } else if (firePressed == 1 && introShown == 5) {
                screen = 2;
                introShown = 0;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 1) {
                // Starting or continuing sends the next paint to the screen 10 branch, which hands
                // the display to gameCanvas.
                screen = 10;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 2) {
                screen = 3;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 3) {
                screen = 4;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 4 && soundOff == 0) {
                SoundPlayer.stop(0);
                soundOff = 1;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 4 && soundOff == 1) {
                soundOff = 0;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 5) {
                screen = 5;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 6) {
                screen = 6;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 7) {
                // The text is wrapped anew each time ABOUT opens; '^' forces line breaks and 170
                // px is the target width, so lines stay under 160 px.
                aboutLines.removeAllElements();
                scrollPage = 0;
                aboutLines = wrapText("CAPTAIN CASANOVA  ^\u00a92007 HARBORPLAY: ^DIGITAL @ MOBILE ^ENTERTAINMENT ^ALL RIGHTS RESERVED ^WWW.HARBORPLAY.EXAMPLE",
                        170);
                screen = 8;
                firePressed = 0;
            } else if (firePressed == 1 && screen == 2 && menuItem == 8) {
                screen = 13;
            }
            repaint();
        }

        /**
         * Two switches run for each key: the first on the game action (UP, DOWN, FIRE), the second
         * on the raw key code for soft keys and digits, so one key can act in both, e.g. 5 on a
         * device that maps it to FIRE.
         */
        public void keyPressed(int keyCode) {
            switch (getGameAction(keyCode)) {
                case UP:
                    // UP and DOWN are only recorded on the menu and ABOUT screens and only if no
                    // earlier press is still pending.
                    if (upPressed == 0 && (screen == 2 || screen == 8)) {
                        upPressed = 1;
                    }
                    break;
                case DOWN:
                    if (downPressed == 0 && (screen == 2 || screen == 8)) {
                        downPressed = 1;
                    }
                    break;
                case FIRE:
                    // FIRE is recorded on every screen; tick only acts on it where one of its
                    // cases matches.
                    if (firePressed == 0) {
                        firePressed = 1;
                    }
                    // The KEY_NUM5 test keeps 5 for typing on devices where it also counts as
                    // FIRE; an empty name cannot be confirmed.
                    if (screen == 7 && nameBuffer.length() > 0 && keyCode != KEY_NUM5) {
                        playerName = nameBuffer.toString();
                        nameBuffer.setLength(0);
                        // Stores the name at the rank that endGame got for this score, then
                        // shows the local list.
                        scoreStore.insert(playerIndex, rescuedCount, playerName);
                        screen = 5;
                    }
                    break;
                default:
                    break;
            }
            // Second pass on the raw code: -6 and -7 are the left and right soft key codes of
            // com.nokia.mid.ui.FullCanvas, and the digits feed multi-tap name entry.
            switch (keyCode) {
                case -7:
                    // Right soft key: from HEROES back to the menu with HEROES selected.
                    if (screen == 5) {
                        screen = 2;
                        menuItem = 5;
                        menuCursorY = 180;
                        firePressed = 0;
                        return;
                    }
                    // Screens 3, 4 and 8 skip this block and reach the plain return to the menu
                    // below; any other screen that none of the inner cases names leaves the switch
                    // without change.
                    if (screen != 3 && screen != 4 && screen != 8) {
                        if (screen == 9) {
                            // BACK from the submission prompt returns to the menu with the first
                            // entry selected.
                            screen = 2;
                            menuItem = 1;
                            menuCursorY = 80;
                            firePressed = 0;
                            return;
                        }
                        // Leaving CAPTAINS closes the loader's connection and clears every loading
                        // flag, so the next visit starts from the description again.
                        if (screen == 6) {
                            ScoreLoader.closeConnection();
                            scoreLoader = null;
                            loadStep = 0;
                            scoresLoaded = false;
                            scoreLoading = false;
                            scoreRequested = false;
                            screen = 2;
                            firePressed = 0;
                            return;
                        }
                        if (screen == 13) {
                            screen = 2;
                            firePressed = 0;
                            return;
                        }
                        // Cancelling name entry discards the name; nothing is inserted into the
                        // score store.
                        if (screen == 7) {
                            nameBuffer.setLength(0);
                            screen = 2;
                            firePressed = 0;
                            menuItem = 1;
                            menuCursorY = 80;
                            return;
                        }
                        break;
                    }
                    screen = 2;
                    firePressed = 0;
                    return;
                case -6:
                    // Left soft key: from HEROES to the score submission prompt.
                    if (screen == 5) {
                        screen = 9;
                        return;
                    }
                    if (screen == 9) {
                        // The finally block returns to the menu on success and on failure; on
                        // failure the return in catch runs only after finally has done so.
                        try {
                            scoreLoader = new ScoreLoader(0);
                            scoreLoader.start();
                        } catch (Exception e1) {
                            System.out.println("error in connection " + e1);
                            return;
                        } finally {
                            screen = 2;
                            menuItem = 1;
                            menuCursorY = 80;
                            firePressed = 0;
                        }
                        return;
                    }
                    if (screen == 6) {
                        // The first OK on CAPTAINS only sets scoreRequested; the paint branch then
                        // waits five frames and starts the loader.
                        if (!scoreRequested) {
                            scoreRequested = true;
                            return;
                        }
                        break;
                    }
                    // The left soft key also opens the retire prompt when QUIT is selected.
                    if (screen == 2 && menuItem == 8) {
                        screen = 13;
                        return;
                    }
                    // menuItem is still 8 while the retire prompt shows, so YES leads to exit.
                    if (screen == 13 && menuItem == 8) {
                        screen = 12;
                        return;
                    }
                    // CLEAR removes the last character; the next key press starts a new one.
                    if (screen == 7 && nameBuffer.length() > 0) {
                        nameBuffer.setLength(nameBuffer.length() - 1);
                        lastKey = -1;
                        return;
                    }
                    break;
                // # and * are consumed without effect.
                case KEY_POUND:
                    return;
                case KEY_STAR:
                    return;
                case KEY_NUM0:
                    if (screen == 7) {
                        // A digit key adds a letter when the name has room and either a different
                        // key was used last or the multi-tap window has run out; key 0 has one
                        // entry, so repeating it within the window rewrites '0' with '0'.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 0
                                || lastKey == 0 && multiTapFrames == 0)) {
                            lastKey = 0;
                            charIndex = 0;
                            nameBuffer.append(KEY0_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY0_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY0_CHARS[charIndex]);
                        }
                        // Every digit press restarts the 20-frame window.
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM1:
                    if (screen == 7) {
                        // Key 1 cycles 1, ., - and back to 1.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 1
                                || lastKey == 1 && multiTapFrames == 0)) {
                            lastKey = 1;
                            charIndex = 0;
                            nameBuffer.append(KEY1_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY1_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY1_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM2:
                    if (screen == 7) {
                        // Example: 2 adds 'a'; pressing 2 again within 20 frames gives 'b', then
                        // 'c', then '2', then 'a' again; after the window runs out, 2 adds a new
                        // 'a'.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 2
                                || lastKey == 2 && multiTapFrames == 0)) {
                            lastKey = 2;
                            charIndex = 0;
                            nameBuffer.append(KEY2_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY2_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY2_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM3:
                    if (screen == 7) {
                        // Key 3 cycles d, e, f, 3 the same way as key 2.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 3
                                || lastKey == 3 && multiTapFrames == 0)) {
                            lastKey = 3;
                            charIndex = 0;
                            nameBuffer.append(KEY3_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY3_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY3_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM4:
                    if (screen == 7) {
                        // Key 4 cycles g, h, i, 4.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 4
                                || lastKey == 4 && multiTapFrames == 0)) {
                            lastKey = 4;
                            charIndex = 0;
                            nameBuffer.append(KEY4_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY4_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY4_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM5:
                    if (screen == 7) {
                        // Key 5 types j, k, l, 5 here; the FIRE handling above leaves this key out
                        // of confirmation.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 5
                                || lastKey == 5 && multiTapFrames == 0)) {
                            lastKey = 5;
                            charIndex = 0;
                            nameBuffer.append(KEY5_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY5_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY5_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM6:
                    if (screen == 7) {
                        // Key 6 cycles m, n, o, 6.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 6
                                || lastKey == 6 && multiTapFrames == 0)) {
                            lastKey = 6;
                            charIndex = 0;
                            nameBuffer.append(KEY6_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY6_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY6_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM7:
                    if (screen == 7) {
                        // Key 7 has five entries: p, q, r, s, 7, so the fifth press within the
                        // window gives '7' and the sixth returns to 'p'.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 7
                                || lastKey == 7 && multiTapFrames == 0)) {
                            lastKey = 7;
                            charIndex = 0;
                            nameBuffer.append(KEY7_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY7_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY7_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM8:
                    if (screen == 7) {
                        // Key 8 cycles t, u, v, 8.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 8
                                || lastKey == 8 && multiTapFrames == 0)) {
                            lastKey = 8;
                            charIndex = 0;
                            nameBuffer.append(KEY8_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY8_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY8_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                case KEY_NUM9:
                    if (screen == 7) {
                        // Key 9 has five entries like key 7: w, x, y, z, 9.
                        if (nameBuffer.length() < maxNameLength && (lastKey != 9
                                || lastKey == 9 && multiTapFrames == 0)) {
                            lastKey = 9;
                            charIndex = 0;
                            nameBuffer.append(KEY9_CHARS[charIndex]);
                        } else if (nameBuffer.length() < maxNameLength || nameBuffer.length() == maxNameLength && multiTapFrames > 0) {
                            if (charIndex < KEY9_CHARS.length - 1) {
                                charIndex++;
                            } else {
                                charIndex = 0;
                            }
                            nameBuffer.setCharAt(nameBuffer.length() - 1, KEY9_CHARS[charIndex]);
                        }
                        multiTapFrames = 20;
                        return;
                    }
                    break;
                default:
                    if (keyCode == -6 && firePressed == 0) {
                        firePressed = 1;
                    }
                    break;
            }
        }
    }

    /**
     * Canvas on which the game itself is played.
     */
    class GameCanvas extends FullCanvas {

        /**
         * Runs inside the MIDlet constructor, so the screen size and the grid and start pixel
         * values are set before any paint; resetState sets the same values again for each new
         * game.
         */
        GameCanvas() {
            bestUnsaved = true;
            // A FullCanvas covers the whole display, so its size serves as the screen size for
            // both canvases.
            screenWidth = getWidth();
            screenHeight = getHeight();
            colX1 = 8;
            colX2 = 40;
            colX3 = 72;
            colX4 = 104;
            colX5 = 136;
            colX6 = 168;
            colX7 = 200;
            // Rows start at 64 px, below the status row at the top.
            rowY1 = 64;
            rowY2 = 96;
            rowY3 = 128;
            rowY4 = 160;
            rowY5 = 192;
            rowY6 = 224;
            rowY7 = 256;
            rowY8 = 288;
            startX1 = 8;
            startX2 = 40;
            startX3 = 72;
            startX4 = 104;
            startX5 = 136;
            startX6 = 168;
            startX7 = 200;
            startY1 = 64;
            startY2 = 96;
            startY3 = 128;
            startY4 = 160;
            startY5 = 192;
            startY6 = 224;
            startY7 = 256;
            startY8 = 288;
            // Ten telescope uses for the first game; later games get them from resetState.
            telescopes = 10;
        }

        public void tick() {
            // All game logic runs in paint; the timer only asks for a repaint.
            repaint();
        }

        /**
         * Shows how many maidens were rescued and stores a new best result.
         */
        void drawRescuedPanel(Graphics g) {
            // Reads the stored best on every caught frame; saveProgress compares with the stored
            // value again before writing.
            bestScore = loadProgress();
            // Only a result above the stored best is written, and bestUnsaved limits that to one
            // write per game.
            if (bestScore < rescuedCount && bestUnsaved) {
                saveProgress(rescuedCount);
                bestUnsaved = false;
            }
            g.setColor(0x00007F);
            // Panel with 20 px margins at y 250, 60 px high.
            g.fillRect(20, 250, screenWidth - 40, 60);
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g.drawString("You rescued " + rescuedCount, getWidth() / 2, 260, Graphics.HCENTER | Graphics.TOP);
            // Singular wording for 0 or 1 maidens.
            if (rescuedCount < 2) {
                g.drawString("Maiden.", getWidth() / 2, 280, Graphics.HCENTER | Graphics.TOP);
                return;
            }
            g.drawString("Maidens.", getWidth() / 2, 280, Graphics.HCENTER | Graphics.TOP);
        }

        /**
         * Each frame: background, then either the preview (frames 1 to 20 of a level) or the play
         * step with collision checks, then the rescue flash, telescope view, level-complete panel,
         * status row and win screen in that order, so later layers cover earlier ones.
         */
        public void paint(Graphics g) {
            // Marks a game as running so the menu offers CONTINUE.
            inGame = 1;
            // Backgrounds rotate with level % 3: level 1 uses background2, level 2 background3,
            // level 3 background1, and so on.
            if (level % 3 == 0) {
                g.drawImage(background1, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else if (level % 3 == 1) {
                g.drawImage(background2, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else if (level % 3 == 2) {
                g.drawImage(background3, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            levelFrame++;
            // during the first frames of a level everything is shown
            if (levelFrame <= 20) {
                // The grid picture appears under the pieces only in this phase.
                g.drawImage(gridImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The placement is drawn once, on frame 1; frames 2 to 20 reuse it.
                if (levelFrame == 1) {
                    random = new Random();
                    // Java's % keeps the sign of the dividend, giving -3 to 3; the sign flip and
                    // +1 map that to 1 to 4, e.g. -7 % 4 = -3, then 3, then 4.
                    layout = random.nextInt() % 4;
                    if (layout < 0) {
                        layout = -layout;
                    }
                    layout++;
                }
                // Each level's four placements are fixed tables; every preview frame writes them
                // again, so a move during the preview is undone on the next frame. Level 1 uses
                // three maidens and three opponents.
                if (level == 1) {
                    if (layout == 1) {
                        enemy1X = colX1;
                        enemy1Y = rowY2;
                        enemy2X = colX6;
                        enemy2Y = rowY2;
                        enemy3X = colX6;
                        enemy3Y = rowY7;
                        maiden1X = colX4;
                        maiden1Y = rowY2;
                        maiden2X = colX1;
                        maiden2Y = rowY6;
                        maiden3X = colX7;
                        maiden3Y = rowY4;
                        // The start is set both as pixels and as column/row; here (104, 192) is
                        // column 4, row 5.
                        playerX = startX4;
                        playerY = startY5;
                        playerCol = 4;
                        playerRow = 5;
                    } else if (layout == 2) {
                        enemy1X = colX2;
                        enemy1Y = rowY2;
                        enemy2X = colX2;
                        enemy2Y = rowY5;
                        enemy3X = colX6;
                        enemy3Y = rowY3;
                        maiden1X = colX4;
                        maiden1Y = rowY2;
                        maiden2X = colX3;
                        maiden2Y = rowY4;
                        maiden3X = colX5;
                        maiden3Y = rowY4;
                        playerX = startX3;
                        playerY = startY7;
                        playerCol = 3;
                        playerRow = 7;
                    } else if (layout == 3) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX5;
                        enemy2Y = rowY4;
                        enemy3X = colX3;
                        enemy3Y = rowY6;
                        maiden1X = colX3;
                        maiden1Y = rowY2;
                        maiden2X = colX2;
                        maiden2Y = rowY7;
                        maiden3X = colX4;
                        maiden3Y = rowY7;
                        playerX = startX6;
                        playerY = startY6;
                        playerCol = 6;
                        playerRow = 6;
                    } else if (layout == 4) {
                        enemy1X = colX5;
                        enemy1Y = rowY1;
                        enemy2X = colX3;
                        enemy2Y = rowY3;
                        enemy3X = colX7;
                        enemy3Y = rowY4;
                        maiden1X = colX7;
                        maiden1Y = rowY2;
                        maiden2X = colX5;
                        maiden2Y = rowY4;
                        maiden3X = colX5;
                        maiden3Y = rowY6;
                        playerX = startX2;
                        playerY = startY6;
                        playerCol = 2;
                        playerRow = 6;
                    }
                    // Pieces are drawn at their cell corners with the image offsets; the player's
                    // own cell is not drawn in the preview.
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 2) {
                    if (layout == 1) {
                        enemy1X = colX4;
                        enemy1Y = rowY2;
                        enemy2X = colX2;
                        enemy2Y = rowY3;
                        enemy3X = colX1;
                        enemy3Y = rowY5;
                        enemy4X = colX1;
                        enemy4Y = rowY8;
                        maiden1X = colX1;
                        maiden1Y = rowY1;
                        maiden2X = colX3;
                        maiden2Y = rowY5;
                        maiden3X = colX2;
                        maiden3Y = rowY7;
                        maiden4X = colX5;
                        maiden4Y = rowY6;
                        playerX = startX6;
                        playerY = startY4;
                        playerCol = 6;
                        playerRow = 4;
                    } else if (layout == 2) {
                        enemy1X = colX2;
                        enemy1Y = rowY2;
                        enemy2X = colX6;
                        enemy2Y = rowY3;
                        enemy3X = colX6;
                        enemy3Y = rowY5;
                        enemy4X = colX2;
                        enemy4Y = rowY7;
                        maiden1X = colX3;
                        maiden1Y = rowY3;
                        maiden2X = colX6;
                        maiden2Y = rowY4;
                        maiden3X = colX2;
                        maiden3Y = rowY6;
                        maiden4X = colX3;
                        maiden4Y = rowY7;
                        playerX = startX6;
                        playerY = startY7;
                        playerCol = 6;
                        playerRow = 7;
                    } else if (layout == 3) {
                        enemy1X = colX3;
                        enemy1Y = rowY2;
                        enemy2X = colX6;
                        enemy2Y = rowY3;
                        enemy3X = colX4;
                        enemy3Y = rowY5;
                        enemy4X = colX2;
                        enemy4Y = rowY7;
                        maiden1X = colX4;
                        maiden1Y = rowY2;
                        maiden2X = colX3;
                        maiden2Y = rowY4;
                        maiden3X = colX5;
                        maiden3Y = rowY5;
                        maiden4X = colX3;
                        maiden4Y = rowY6;
                        playerX = startX6;
                        playerY = startY7;
                        playerCol = 6;
                        playerRow = 7;
                    } else if (layout == 4) {
                        enemy1X = colX3;
                        enemy1Y = rowY2;
                        enemy2X = colX3;
                        enemy2Y = rowY4;
                        enemy3X = colX5;
                        enemy3Y = rowY5;
                        enemy4X = colX2;
                        enemy4Y = rowY7;
                        maiden1X = colX2;
                        maiden1Y = rowY2;
                        maiden2X = colX6;
                        maiden2Y = rowY5;
                        maiden3X = colX4;
                        maiden3Y = rowY6;
                        maiden4X = colX1;
                        maiden4Y = rowY8;
                        playerX = startX6;
                        playerY = startY2;
                        playerCol = 6;
                        playerRow = 2;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 3) {
                    if (layout == 1) {
                        enemy1X = colX4;
                        enemy1Y = rowY1;
                        enemy2X = colX3;
                        enemy2Y = rowY5;
                        enemy3X = colX4;
                        enemy3Y = rowY7;
                        enemy4X = colX6;
                        enemy4Y = rowY7;
                        enemy5X = colX4;
                        enemy5Y = rowY8;
                        maiden1X = colX4;
                        maiden1Y = rowY2;
                        maiden2X = colX2;
                        maiden2Y = rowY5;
                        maiden3X = colX3;
                        maiden3Y = rowY6;
                        maiden4X = colX3;
                        maiden4Y = rowY8;
                        maiden5X = colX5;
                        maiden5Y = rowY8;
                        playerX = startX5;
                        playerY = startY4;
                        playerCol = 5;
                        playerRow = 4;
                    } else if (layout == 2) {
                        enemy1X = colX3;
                        enemy1Y = rowY3;
                        enemy2X = colX4;
                        enemy2Y = rowY4;
                        enemy3X = colX4;
                        enemy3Y = rowY5;
                        enemy4X = colX3;
                        enemy4Y = rowY6;
                        enemy5X = colX6;
                        enemy5Y = rowY5;
                        maiden1X = colX4;
                        maiden1Y = rowY3;
                        maiden2X = colX3;
                        maiden2Y = rowY4;
                        maiden3X = colX3;
                        maiden3Y = rowY5;
                        maiden4X = colX4;
                        maiden4Y = rowY6;
                        maiden5X = colX7;
                        maiden5Y = rowY5;
                        playerX = startX1;
                        playerY = startY7;
                        playerCol = 1;
                        playerRow = 7;
                    } else if (layout == 3) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX5;
                        enemy2Y = rowY2;
                        enemy3X = colX6;
                        enemy3Y = rowY4;
                        enemy4X = colX2;
                        enemy4Y = rowY6;
                        enemy5X = colX4;
                        enemy5Y = rowY6;
                        maiden1X = colX3;
                        maiden1Y = rowY2;
                        maiden2X = colX3;
                        maiden2Y = rowY3;
                        maiden3X = colX6;
                        maiden3Y = rowY3;
                        maiden4X = colX3;
                        maiden4Y = rowY6;
                        maiden5X = colX3;
                        maiden5Y = rowY7;
                        playerX = startX6;
                        playerY = startY7;
                        playerCol = 6;
                        playerRow = 7;
                    } else if (layout == 4) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX2;
                        enemy2Y = rowY3;
                        enemy3X = colX1;
                        enemy3Y = rowY5;
                        enemy4X = colX6;
                        enemy4Y = rowY2;
                        enemy5X = colX6;
                        enemy5Y = rowY4;
                        maiden1X = colX1;
                        maiden1Y = rowY3;
                        maiden2X = colX7;
                        maiden2Y = rowY1;
                        maiden3X = colX7;
                        maiden3Y = rowY3;
                        maiden4X = colX5;
                        maiden4Y = rowY4;
                        maiden5X = colX6;
                        maiden5Y = rowY5;
                        playerX = startX3;
                        playerY = startY6;
                        playerCol = 3;
                        playerRow = 6;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 4) {
                    if (layout == 1) {
                        enemy1X = colX2;
                        enemy1Y = rowY2;
                        enemy2X = colX1;
                        enemy2Y = rowY3;
                        enemy3X = colX3;
                        enemy3Y = rowY3;
                        enemy4X = colX5;
                        enemy4Y = rowY2;
                        enemy5X = colX2;
                        enemy5Y = rowY7;
                        enemy6X = colX5;
                        enemy6Y = rowY7;
                        maiden1X = colX3;
                        maiden1Y = rowY1;
                        maiden2X = colX2;
                        maiden2Y = rowY3;
                        maiden3X = colX2;
                        maiden3Y = rowY4;
                        maiden4X = colX6;
                        maiden4Y = rowY7;
                        maiden5X = colX2;
                        maiden5Y = rowY8;
                        maiden6X = colX6;
                        maiden6Y = rowY8;
                        playerX = startX5;
                        playerY = startY5;
                        playerCol = 5;
                        playerRow = 5;
                    } else if (layout == 2) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX4;
                        enemy2Y = rowY2;
                        enemy3X = colX2;
                        enemy3Y = rowY5;
                        enemy4X = colX7;
                        enemy4Y = rowY5;
                        enemy5X = colX4;
                        enemy5Y = rowY6;
                        enemy6X = colX4;
                        enemy6Y = rowY8;
                        maiden1X = colX4;
                        maiden1Y = rowY1;
                        maiden2X = colX4;
                        maiden2Y = rowY3;
                        maiden3X = colX2;
                        maiden3Y = rowY4;
                        maiden4X = colX7;
                        maiden4Y = rowY4;
                        maiden5X = colX7;
                        maiden5Y = rowY6;
                        maiden6X = colX4;
                        maiden6Y = rowY7;
                        playerX = startX5;
                        playerY = startY4;
                        playerCol = 5;
                        playerRow = 4;
                    } else if (layout == 3) {
                        enemy1X = colX1;
                        enemy1Y = rowY3;
                        enemy2X = colX2;
                        enemy2Y = rowY3;
                        enemy3X = colX6;
                        enemy3Y = rowY1;
                        enemy4X = colX6;
                        enemy4Y = rowY3;
                        enemy5X = colX7;
                        enemy5Y = rowY6;
                        enemy6X = colX6;
                        enemy6Y = rowY7;
                        maiden1X = colX2;
                        maiden1Y = rowY2;
                        maiden2X = colX1;
                        maiden2Y = rowY4;
                        maiden3X = colX6;
                        maiden3Y = rowY2;
                        maiden4X = colX7;
                        maiden4Y = rowY3;
                        maiden5X = colX6;
                        maiden5Y = rowY6;
                        maiden6X = colX7;
                        maiden6Y = rowY7;
                        playerX = startX3;
                        playerY = startY6;
                        playerCol = 3;
                        playerRow = 6;
                    } else if (layout == 4) {
                        enemy1X = colX3;
                        enemy1Y = rowY3;
                        enemy2X = colX1;
                        enemy2Y = rowY5;
                        enemy3X = colX5;
                        enemy3Y = rowY4;
                        enemy4X = colX4;
                        enemy4Y = rowY5;
                        enemy5X = colX3;
                        enemy5Y = rowY6;
                        enemy6X = colX6;
                        enemy6Y = rowY6;
                        maiden1X = colX4;
                        maiden1Y = rowY3;
                        maiden2X = colX4;
                        maiden2Y = rowY4;
                        maiden3X = colX2;
                        maiden3Y = rowY5;
                        maiden4X = colX3;
                        maiden4Y = rowY5;
                        maiden5X = colX5;
                        maiden5Y = rowY5;
                        maiden6X = colX4;
                        maiden6Y = rowY6;
                        playerX = startX5;
                        playerY = startY7;
                        playerCol = 5;
                        playerRow = 7;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden6X + 2, maiden6Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy6X + 3, enemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 5) {
                    if (layout == 1) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX7;
                        enemy2Y = rowY1;
                        enemy3X = colX6;
                        enemy3Y = rowY2;
                        enemy4X = colX2;
                        enemy4Y = rowY6;
                        enemy5X = colX2;
                        enemy5Y = rowY7;
                        enemy6X = colX6;
                        enemy6Y = rowY8;
                        enemy7X = colX7;
                        enemy7Y = rowY8;
                        maiden1X = colX2;
                        maiden1Y = rowY1;
                        maiden2X = colX2;
                        maiden2Y = rowY2;
                        maiden3X = colX6;
                        maiden3Y = rowY1;
                        maiden4X = colX1;
                        maiden4Y = rowY7;
                        maiden5X = colX2;
                        maiden5Y = rowY8;
                        maiden6X = colX6;
                        maiden6Y = rowY7;
                        maiden7X = colX7;
                        maiden7Y = rowY7;
                        playerX = startX4;
                        playerY = startY4;
                        playerCol = 4;
                        playerRow = 4;
                    } else if (layout == 2) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX6;
                        enemy2Y = rowY3;
                        enemy3X = colX7;
                        enemy3Y = rowY4;
                        enemy4X = colX6;
                        enemy4Y = rowY5;
                        enemy5X = colX1;
                        enemy5Y = rowY6;
                        enemy6X = colX4;
                        enemy6Y = rowY7;
                        enemy7X = colX5;
                        enemy7Y = rowY7;
                        maiden1X = colX1;
                        maiden1Y = rowY5;
                        maiden2X = colX2;
                        maiden2Y = rowY6;
                        maiden3X = colX5;
                        maiden3Y = rowY4;
                        maiden4X = colX6;
                        maiden4Y = rowY4;
                        maiden5X = colX6;
                        maiden5Y = rowY6;
                        maiden6X = colX3;
                        maiden6Y = rowY7;
                        maiden7X = colX4;
                        maiden7Y = rowY8;
                        playerX = startX4;
                        playerY = startY2;
                        playerCol = 4;
                        playerRow = 2;
                    } else if (layout == 3) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX6;
                        enemy2Y = rowY3;
                        enemy3X = colX7;
                        enemy3Y = rowY4;
                        enemy4X = colX6;
                        enemy4Y = rowY5;
                        enemy5X = colX1;
                        enemy5Y = rowY6;
                        enemy6X = colX4;
                        enemy6Y = rowY7;
                        enemy7X = colX5;
                        enemy7Y = rowY7;
                        maiden1X = colX1;
                        maiden1Y = rowY5;
                        maiden2X = colX2;
                        maiden2Y = rowY6;
                        maiden3X = colX5;
                        maiden3Y = rowY4;
                        maiden4X = colX6;
                        maiden4Y = rowY4;
                        maiden5X = colX6;
                        maiden5Y = rowY6;
                        maiden6X = colX3;
                        maiden6Y = rowY7;
                        maiden7X = colX4;
                        maiden7Y = rowY8;
                        playerX = startX4;
                        playerY = startY2;
                        playerCol = 4;
                        playerRow = 2;
                    } else if (layout == 4) {
                        enemy1X = colX1;
                        enemy1Y = rowY3;
                        enemy2X = colX3;
                        enemy2Y = rowY1;
                        enemy3X = colX3;
                        enemy3Y = rowY4;
                        enemy4X = colX5;
                        enemy4Y = rowY2;
                        enemy5X = colX5;
                        enemy5Y = rowY4;
                        enemy6X = colX6;
                        enemy6Y = rowY3;
                        enemy7X = colX2;
                        enemy7Y = rowY7;
                        maiden1X = colX2;
                        maiden1Y = rowY2;
                        maiden2X = colX5;
                        maiden2Y = rowY1;
                        maiden3X = colX7;
                        maiden3Y = rowY1;
                        maiden4X = colX4;
                        maiden4Y = rowY3;
                        maiden5X = colX1;
                        maiden5Y = rowY5;
                        maiden6X = colX4;
                        maiden6Y = rowY5;
                        maiden7X = colX1;
                        maiden7Y = rowY8;
                        playerX = startX6;
                        playerY = startY7;
                        playerCol = 6;
                        playerRow = 7;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden6X + 2, maiden6Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy6X + 3, enemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden7X + 2, maiden7Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy7X + 3, enemy7Y + 2, Graphics.TOP | Graphics.LEFT);
                    // Prints the placement number on each preview frame of level 5.
                    System.out.println(layout);
                } else if (level == 6) {
                    if (layout == 1) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX5;
                        enemy2Y = rowY3;
                        enemy3X = colX3;
                        enemy3Y = rowY4;
                        enemy4X = colX5;
                        enemy4Y = rowY4;
                        enemy5X = colX6;
                        enemy5Y = rowY4;
                        enemy6X = colX1;
                        enemy6Y = rowY6;
                        enemy7X = colX3;
                        enemy7Y = rowY6;
                        enemy8X = colX2;
                        enemy8Y = rowY7;
                        maiden1X = colX3;
                        maiden1Y = rowY3;
                        maiden2X = colX4;
                        maiden2Y = rowY3;
                        maiden3X = colX6;
                        maiden3Y = rowY3;
                        maiden4X = colX7;
                        maiden4Y = rowY3;
                        maiden5X = colX2;
                        maiden5Y = rowY4;
                        maiden6X = colX6;
                        maiden6Y = rowY5;
                        maiden7X = colX7;
                        maiden7Y = rowY5;
                        maiden8X = colX2;
                        maiden8Y = rowY6;
                        playerX = startX5;
                        playerY = startY7;
                        playerCol = 5;
                        playerRow = 7;
                    } else if (layout == 2) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX1;
                        enemy2Y = rowY2;
                        enemy3X = colX4;
                        enemy3Y = rowY1;
                        enemy4X = colX2;
                        enemy4Y = rowY3;
                        enemy5X = colX1;
                        enemy5Y = rowY6;
                        enemy6X = colX2;
                        enemy6Y = rowY7;
                        enemy7X = colX6;
                        enemy7Y = rowY7;
                        enemy8X = colX7;
                        enemy8Y = rowY8;
                        maiden1X = colX2;
                        maiden1Y = rowY1;
                        maiden2X = colX2;
                        maiden2Y = rowY2;
                        maiden3X = colX3;
                        maiden3Y = rowY2;
                        maiden4X = colX2;
                        maiden4Y = rowY6;
                        maiden5X = colX1;
                        maiden5Y = rowY7;
                        maiden6X = colX1;
                        maiden6Y = rowY8;
                        maiden7X = colX7;
                        maiden7Y = rowY7;
                        maiden8X = colX6;
                        maiden8Y = rowY8;
                        playerX = startX5;
                        playerY = startY4;
                        playerCol = 5;
                        playerRow = 4;
                    } else if (layout == 3) {
                        enemy1X = colX2;
                        enemy1Y = rowY3;
                        enemy2X = colX4;
                        enemy2Y = rowY4;
                        enemy3X = colX5;
                        enemy3Y = rowY5;
                        enemy4X = colX2;
                        enemy4Y = rowY6;
                        enemy5X = colX3;
                        enemy5Y = rowY6;
                        enemy6X = colX4;
                        enemy6Y = rowY6;
                        enemy7X = colX5;
                        enemy7Y = rowY7;
                        enemy8X = colX7;
                        enemy8Y = rowY8;
                        maiden1X = colX3;
                        maiden1Y = rowY3;
                        maiden2X = colX4;
                        maiden2Y = rowY3;
                        maiden3X = colX5;
                        maiden3Y = rowY4;
                        maiden4X = colX3;
                        maiden4Y = rowY5;
                        maiden5X = colX4;
                        maiden5Y = rowY5;
                        maiden6X = colX6;
                        maiden6Y = rowY6;
                        maiden7X = colX6;
                        maiden7Y = rowY7;
                        maiden8X = colX7;
                        maiden8Y = rowY7;
                        playerX = startX2;
                        playerY = startY8;
                        playerCol = 2;
                        playerRow = 8;
                    } else if (layout == 4) {
                        enemy1X = colX1;
                        enemy1Y = rowY2;
                        enemy2X = colX3;
                        enemy2Y = rowY2;
                        enemy3X = colX5;
                        enemy3Y = rowY3;
                        enemy4X = colX2;
                        enemy4Y = rowY4;
                        enemy5X = colX4;
                        enemy5Y = rowY4;
                        enemy6X = colX4;
                        enemy6Y = rowY5;
                        enemy7X = colX3;
                        enemy7Y = rowY6;
                        enemy8X = colX2;
                        enemy8Y = rowY7;
                        maiden1X = colX2;
                        maiden1Y = rowY3;
                        maiden2X = colX4;
                        maiden2Y = rowY3;
                        maiden3X = colX5;
                        maiden3Y = rowY2;
                        maiden4X = colX5;
                        maiden4Y = rowY4;
                        maiden5X = colX3;
                        maiden5Y = rowY5;
                        maiden6X = colX1;
                        maiden6Y = rowY6;
                        maiden7X = colX2;
                        maiden7Y = rowY6;
                        maiden8X = colX4;
                        maiden8Y = rowY6;
                        playerX = startX6;
                        playerY = startY7;
                        playerCol = 6;
                        playerRow = 7;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden6X + 2, maiden6Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy6X + 3, enemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden7X + 2, maiden7Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy7X + 3, enemy7Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden8X + 2, maiden8Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy8X + 3, enemy8Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 7) {
                    if (layout == 1) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX1;
                        enemy2Y = rowY3;
                        enemy3X = colX4;
                        enemy3Y = rowY4;
                        enemy4X = colX2;
                        enemy4Y = rowY5;
                        enemy5X = colX4;
                        enemy5Y = rowY5;
                        enemy6X = colX4;
                        enemy6Y = rowY4;
                        enemy7X = colX6;
                        enemy7Y = rowY6;
                        enemy8X = colX7;
                        enemy8Y = rowY6;
                        enemy9X = colX4;
                        enemy9Y = rowY7;
                        maiden1X = colX2;
                        maiden1Y = rowY2;
                        maiden2X = colX7;
                        maiden2Y = rowY2;
                        maiden3X = colX5;
                        maiden3Y = rowY4;
                        maiden4X = colX1;
                        maiden4Y = rowY5;
                        maiden5X = colX3;
                        maiden5Y = rowY6;
                        maiden6X = colX6;
                        maiden6Y = rowY7;
                        maiden7X = colX1;
                        maiden7Y = rowY8;
                        maiden8X = colX3;
                        maiden8Y = rowY8;
                        maiden9X = colX5;
                        maiden9Y = rowY8;
                        playerX = startX6;
                        playerY = startY1;
                        playerCol = 6;
                        playerRow = 1;
                    } else if (layout == 2) {
                        enemy1X = colX2;
                        enemy1Y = rowY2;
                        enemy2X = colX4;
                        enemy2Y = rowY1;
                        enemy3X = colX6;
                        enemy3Y = rowY2;
                        enemy4X = colX3;
                        enemy4Y = rowY3;
                        enemy5X = colX6;
                        enemy5Y = rowY3;
                        enemy6X = colX3;
                        enemy6Y = rowY5;
                        enemy7X = colX1;
                        enemy7Y = rowY6;
                        enemy8X = colX7;
                        enemy8Y = rowY6;
                        enemy9X = colX5;
                        enemy9Y = rowY7;
                        maiden1X = colX1;
                        maiden1Y = rowY2;
                        maiden2X = colX5;
                        maiden2Y = rowY1;
                        maiden3X = colX7;
                        maiden3Y = rowY2;
                        maiden4X = colX2;
                        maiden4Y = rowY4;
                        maiden5X = colX4;
                        maiden5Y = rowY4;
                        maiden6X = colX5;
                        maiden6Y = rowY4;
                        maiden7X = colX7;
                        maiden7Y = rowY4;
                        maiden8X = colX7;
                        maiden8Y = rowY5;
                        maiden9X = colX4;
                        maiden9Y = rowY7;
                        playerX = startX1;
                        playerY = startY8;
                        playerCol = 1;
                        playerRow = 8;
                    } else if (layout == 3) {
                        enemy1X = colX2;
                        enemy1Y = rowY2;
                        enemy2X = colX6;
                        enemy2Y = rowY2;
                        enemy3X = colX5;
                        enemy3Y = rowY3;
                        enemy4X = colX2;
                        enemy4Y = rowY4;
                        enemy5X = colX6;
                        enemy5Y = rowY6;
                        enemy6X = colX2;
                        enemy6Y = rowY7;
                        enemy7X = colX3;
                        enemy7Y = rowY7;
                        enemy8X = colX2;
                        enemy8Y = rowY8;
                        enemy9X = colX6;
                        enemy9Y = rowY8;
                        maiden1X = colX7;
                        maiden1Y = rowY1;
                        maiden2X = colX3;
                        maiden2Y = rowY3;
                        maiden3X = colX4;
                        maiden3Y = rowY4;
                        maiden4X = colX1;
                        maiden4Y = rowY5;
                        maiden5X = colX6;
                        maiden5Y = rowY5;
                        maiden6X = colX2;
                        maiden6Y = rowY6;
                        maiden7X = colX7;
                        maiden7Y = rowY7;
                        maiden8X = colX4;
                        maiden8Y = rowY8;
                        maiden9X = colX7;
                        maiden9Y = rowY8;
                        playerX = startX3;
                        playerY = startY5;
                        playerCol = 3;
                        playerRow = 5;
                    } else if (layout == 4) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX3;
                        enemy2Y = rowY1;
                        enemy3X = colX2;
                        enemy3Y = rowY3;
                        enemy4X = colX5;
                        enemy4Y = rowY3;
                        enemy5X = colX5;
                        enemy5Y = rowY4;
                        enemy6X = colX4;
                        enemy6Y = rowY5;
                        enemy7X = colX6;
                        enemy7Y = rowY6;
                        enemy8X = colX5;
                        enemy8Y = rowY7;
                        enemy9X = colX1;
                        enemy9Y = rowY8;
                        maiden1X = colX5;
                        maiden1Y = rowY1;
                        maiden2X = colX6;
                        maiden2Y = rowY1;
                        maiden3X = colX3;
                        maiden3Y = rowY2;
                        maiden4X = colX4;
                        maiden4Y = rowY3;
                        maiden5X = colX1;
                        maiden5Y = rowY4;
                        maiden6X = colX3;
                        maiden6Y = rowY6;
                        maiden7X = colX2;
                        maiden7Y = rowY7;
                        maiden8X = colX3;
                        maiden8Y = rowY8;
                        maiden9X = colX5;
                        maiden9Y = rowY8;
                        playerX = startX4;
                        playerY = startY1;
                        playerCol = 4;
                        playerRow = 1;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden6X + 2, maiden6Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy6X + 3, enemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden7X + 2, maiden7Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy7X + 3, enemy7Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden8X + 2, maiden8Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy8X + 3, enemy8Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden9X + 2, maiden9Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy9X + 3, enemy9Y + 2, Graphics.TOP | Graphics.LEFT);
                } else if (level == 8) {
                    if (layout == 1) {
                        enemy1X = colX4;
                        enemy1Y = rowY1;
                        enemy2X = colX6;
                        enemy2Y = rowY1;
                        enemy3X = colX6;
                        enemy3Y = rowY3;
                        enemy4X = colX7;
                        enemy4Y = rowY4;
                        enemy5X = colX3;
                        enemy5Y = rowY5;
                        enemy6X = colX5;
                        enemy6Y = rowY5;
                        enemy7X = colX7;
                        enemy7Y = rowY6;
                        enemy8X = colX2;
                        enemy8Y = rowY7;
                        enemy9X = colX6;
                        enemy9Y = rowY7;
                        enemy10X = colX3;
                        enemy10Y = rowY8;
                        maiden1X = colX3;
                        maiden1Y = rowY1;
                        maiden2X = colX5;
                        maiden2Y = rowY2;
                        maiden3X = colX7;
                        maiden3Y = rowY2;
                        maiden4X = colX7;
                        maiden4Y = rowY3;
                        maiden5X = colX2;
                        maiden5Y = rowY4;
                        maiden6X = colX4;
                        maiden6Y = rowY4;
                        maiden7X = colX4;
                        maiden7Y = rowY5;
                        maiden8X = colX7;
                        maiden8Y = rowY5;
                        maiden9X = colX1;
                        maiden9Y = rowY7;
                        maiden10X = colX5;
                        maiden10Y = rowY7;
                        playerX = startX1;
                        playerY = startY3;
                        playerCol = 1;
                        playerRow = 3;
                    } else if (layout == 2) {
                        enemy1X = colX3;
                        enemy1Y = rowY1;
                        enemy2X = colX3;
                        enemy2Y = rowY2;
                        enemy3X = colX7;
                        enemy3Y = rowY1;
                        enemy4X = colX6;
                        enemy4Y = rowY2;
                        enemy5X = colX2;
                        enemy5Y = rowY4;
                        enemy6X = colX7;
                        enemy6Y = rowY4;
                        enemy7X = colX1;
                        enemy7Y = rowY5;
                        enemy8X = colX4;
                        enemy8Y = rowY5;
                        enemy9X = colX7;
                        enemy9Y = rowY5;
                        enemy10X = colX1;
                        enemy10Y = rowY7;
                        maiden1X = colX4;
                        maiden1Y = rowY2;
                        maiden2X = colX7;
                        maiden2Y = rowY2;
                        maiden3X = colX1;
                        maiden3Y = rowY3;
                        maiden4X = colX3;
                        maiden4Y = rowY3;
                        maiden5X = colX4;
                        maiden5Y = rowY4;
                        maiden6X = colX2;
                        maiden6Y = rowY5;
                        maiden7X = colX4;
                        maiden7Y = rowY6;
                        maiden8X = colX7;
                        maiden8Y = rowY6;
                        maiden9X = colX1;
                        maiden9Y = rowY8;
                        maiden10X = colX6;
                        maiden10Y = rowY8;
                        playerX = startX7;
                        playerY = startY8;
                        playerCol = 7;
                        playerRow = 8;
                    } else if (layout == 3) {
                        enemy1X = colX1;
                        enemy1Y = rowY1;
                        enemy2X = colX3;
                        enemy2Y = rowY3;
                        enemy3X = colX4;
                        enemy3Y = rowY4;
                        enemy4X = colX7;
                        enemy4Y = rowY4;
                        enemy5X = colX1;
                        enemy5Y = rowY6;
                        enemy6X = colX6;
                        enemy6Y = rowY6;
                        enemy7X = colX6;
                        enemy7Y = rowY7;
                        enemy8X = colX7;
                        enemy8Y = rowY7;
                        enemy9X = colX1;
                        enemy9Y = rowY8;
                        enemy10X = colX4;
                        enemy10Y = rowY8;
                        maiden1X = colX4;
                        maiden1Y = rowY1;
                        maiden2X = colX7;
                        maiden2Y = rowY1;
                        maiden3X = colX1;
                        maiden3Y = rowY2;
                        maiden4X = colX4;
                        maiden4Y = rowY3;
                        maiden5X = colX6;
                        maiden5Y = rowY3;
                        maiden6X = colX7;
                        maiden6Y = rowY3;
                        maiden7X = colX3;
                        maiden7Y = rowY6;
                        maiden8X = colX5;
                        maiden8Y = rowY6;
                        maiden9X = colX2;
                        maiden9Y = rowY8;
                        maiden10X = colX5;
                        maiden10Y = rowY8;
                        playerX = startX4;
                        playerY = startY2;
                        playerCol = 4;
                        playerRow = 2;
                    } else if (layout == 4) {
                        enemy1X = colX4;
                        enemy1Y = rowY1;
                        enemy2X = colX6;
                        enemy2Y = rowY1;
                        enemy3X = colX6;
                        enemy3Y = rowY3;
                        enemy4X = colX7;
                        enemy4Y = rowY4;
                        enemy5X = colX3;
                        enemy5Y = rowY5;
                        enemy6X = colX5;
                        enemy6Y = rowY5;
                        enemy7X = colX7;
                        enemy7Y = rowY6;
                        enemy8X = colX2;
                        enemy8Y = rowY7;
                        enemy9X = colX6;
                        enemy9Y = rowY7;
                        enemy10X = colX3;
                        enemy10Y = rowY8;
                        maiden1X = colX3;
                        maiden1Y = rowY1;
                        maiden2X = colX5;
                        maiden2Y = rowY2;
                        maiden3X = colX7;
                        maiden3Y = rowY2;
                        maiden4X = colX7;
                        maiden4Y = rowY3;
                        maiden5X = colX2;
                        maiden5Y = rowY4;
                        maiden6X = colX4;
                        maiden6Y = rowY4;
                        maiden7X = colX4;
                        maiden7Y = rowY5;
                        maiden8X = colX7;
                        maiden8Y = rowY5;
                        maiden9X = colX1;
                        maiden9Y = rowY7;
                        maiden10X = colX5;
                        maiden10Y = rowY7;
                        playerX = startX1;
                        playerY = startY3;
                        playerCol = 1;
                        playerRow = 3;
                    }
                    g.drawImage(maidenImage, maiden1X + 2, maiden1Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy1X + 3, enemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden2X + 2, maiden2Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy2X + 3, enemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden3X + 2, maiden3Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy3X + 3, enemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden4X + 2, maiden4Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy4X + 3, enemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden5X + 2, maiden5Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy5X + 3, enemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden6X + 2, maiden6Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy6X + 3, enemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden7X + 2, maiden7Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy7X + 3, enemy7Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden8X + 2, maiden8Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy8X + 3, enemy8Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden9X + 2, maiden9Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy9X + 3, enemy9Y + 2, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(maidenImage, maiden10X + 2, maiden10Y, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(opponentImage, enemy10X + 3, enemy10Y + 2, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                // After the preview the pieces are hidden: only the player's marker is drawn, and
                // while caught it is hidden too and sound 2 is requested each frame.
                if (caught != 1) {
                    g.drawImage(bushImage, playerX, playerY, Graphics.TOP | Graphics.LEFT);
                } else if (soundOff == 0) {
                    SoundPlayer.play(2);
                }
                // Runs once per level, on the first frame after the preview, so the telescope
                // copies hold the full placement and every maiden counts as not collected.
                if (levelFrame == 21) {
                    savedEnemy1X = enemy1X;
                    savedEnemy2X = enemy2X;
                    savedEnemy3X = enemy3X;
                    savedEnemy4X = enemy4X;
                    savedEnemy5X = enemy5X;
                    savedEnemy6X = enemy6X;
                    savedEnemy7X = enemy7X;
                    savedEnemy8X = enemy8X;
                    savedEnemy9X = enemy9X;
                    savedEnemy10X = enemy10X;
                    savedEnemy1Y = enemy1Y;
                    savedEnemy2Y = enemy2Y;
                    savedEnemy3Y = enemy3Y;
                    savedEnemy4Y = enemy4Y;
                    savedEnemy5Y = enemy5Y;
                    savedEnemy6Y = enemy6Y;
                    savedEnemy7Y = enemy7Y;
                    savedEnemy8Y = enemy8Y;
                    savedEnemy9Y = enemy9Y;
                    savedEnemy10Y = enemy10Y;
                    savedMaiden1X = maiden1X;
                    savedMaiden2X = maiden2X;
                    savedMaiden3X = maiden3X;
                    savedMaiden4X = maiden4X;
                    savedMaiden5X = maiden5X;
                    savedMaiden6X = maiden6X;
                    savedMaiden7X = maiden7X;
                    savedMaiden8X = maiden8X;
                    savedMaiden9X = maiden9X;
                    savedMaiden10X = maiden10X;
                    savedMaiden1Y = maiden1Y;
                    savedMaiden2Y = maiden2Y;
                    savedMaiden3Y = maiden3Y;
                    savedMaiden4Y = maiden4Y;
                    savedMaiden5Y = maiden5Y;
                    savedMaiden6Y = maiden6Y;
                    savedMaiden7Y = maiden7Y;
                    savedMaiden8Y = maiden8Y;
                    savedMaiden9Y = maiden9Y;
                    savedMaiden10Y = maiden10Y;
                    rescued1 = false;
                    rescued2 = false;
                    rescued3 = false;
                    rescued4 = false;
                    rescued5 = false;
                    rescued6 = false;
                    rescued7 = false;
                    rescued8 = false;
                    rescued9 = false;
                    rescued10 = false;
                }
                // Level 1 checks maidens first and opponents only when no maiden stands on the
                // cell, so at most one rescue happens per frame.
                if (level == 1) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        // Level 1 moves a collected maiden to -50; later levels use -10; both lie
                        // outside every cell.
                        maiden1X = -50;
                        maiden1Y = -50;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -50;
                        maiden2Y = -50;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -50;
                        maiden3Y = -50;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY) {
                        // caughtFrames counts frames on the opponent's cell: frame 1 sets caught,
                        // frame 60 (about 4.8 s at one paint per 80 ms tick) opens the game-over
                        // canvas, and meanwhile movement is blocked so the player stays there.
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        // The caught popup and the rescued-count panel are drawn on every caught
                        // frame.
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // Totals are cumulative over the game: level 1 ends at 3.
                    if (rescuedCount == 3) {
                        levelComplete = 1;
                    }
                } else if (level == 2) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        // Later levels move collected maidens to -10.
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 3 + 4 = 7 maidens by the end of level 2.
                    if (rescuedCount == 7) {
                        levelComplete = 1;
                    }
                } else if (level == 3) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 7 + 5 = 12 by the end of level 3.
                    if (rescuedCount == 12) {
                        levelComplete = 1;
                    }
                } else if (level == 4) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden6X == playerX && maiden6Y == playerY) {
                        rescued6 = true;
                        maiden6X = -10;
                        maiden6Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY || enemy6X == playerX && enemy6Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 12 + 6 = 18 by the end of level 4.
                    if (rescuedCount == 18) {
                        levelComplete = 1;
                    }
                } else if (level == 5) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden6X == playerX && maiden6Y == playerY) {
                        rescued6 = true;
                        maiden6X = -10;
                        maiden6Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden7X == playerX && maiden7Y == playerY) {
                        rescued7 = true;
                        maiden7X = -10;
                        maiden7Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY || enemy6X == playerX && enemy6Y == playerY
                            || enemy7X == playerX && enemy7Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 18 + 7 = 25 by the end of level 5.
                    if (rescuedCount == 25) {
                        levelComplete = 1;
                    }
                } else if (level == 6) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden6X == playerX && maiden6Y == playerY) {
                        rescued6 = true;
                        maiden6X = -10;
                        maiden6Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden7X == playerX && maiden7Y == playerY) {
                        rescued7 = true;
                        maiden7X = -10;
                        maiden7Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden8X == playerX && maiden8Y == playerY) {
                        rescued8 = true;
                        maiden8X = -10;
                        maiden8Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY || enemy6X == playerX && enemy6Y == playerY
                            || enemy7X == playerX && enemy7Y == playerY || enemy8X == playerX && enemy8Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 25 + 8 = 33 by the end of level 6.
                    if (rescuedCount == 33) {
                        levelComplete = 1;
                    }
                } else if (level == 7) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden6X == playerX && maiden6Y == playerY) {
                        rescued6 = true;
                        maiden6X = -10;
                        maiden6Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden7X == playerX && maiden7Y == playerY) {
                        rescued7 = true;
                        maiden7X = -10;
                        maiden7Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden8X == playerX && maiden8Y == playerY) {
                        rescued8 = true;
                        maiden8X = -10;
                        maiden8Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden9X == playerX && maiden9Y == playerY) {
                        rescued9 = true;
                        maiden9X = -10;
                        maiden9Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY || enemy6X == playerX && enemy6Y == playerY
                            || enemy7X == playerX && enemy7Y == playerY || enemy8X == playerX && enemy8Y == playerY
                            || enemy9X == playerX && enemy9Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // 33 + 9 = 42 by the end of level 7.
                    if (rescuedCount == 42) {
                        levelComplete = 1;
                    }
                } else if (level == 8) {
                    if (maiden1X == playerX && maiden1Y == playerY) {
                        rescued1 = true;
                        maiden1X = -10;
                        maiden1Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden2X == playerX && maiden2Y == playerY) {
                        rescued2 = true;
                        maiden2X = -10;
                        maiden2Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden3X == playerX && maiden3Y == playerY) {
                        rescued3 = true;
                        maiden3X = -10;
                        maiden3Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden4X == playerX && maiden4Y == playerY) {
                        rescued4 = true;
                        maiden4X = -10;
                        maiden4Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden5X == playerX && maiden5Y == playerY) {
                        rescued5 = true;
                        maiden5X = -10;
                        maiden5Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden6X == playerX && maiden6Y == playerY) {
                        rescued6 = true;
                        maiden6X = -10;
                        maiden6Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden7X == playerX && maiden7Y == playerY) {
                        rescued7 = true;
                        maiden7X = -10;
                        maiden7Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden8X == playerX && maiden8Y == playerY) {
                        rescued8 = true;
                        maiden8X = -10;
                        maiden8Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden9X == playerX && maiden9Y == playerY) {
                        rescued9 = true;
                        maiden9X = -10;
                        maiden9Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (maiden10X == playerX && maiden10Y == playerY) {
                        rescued10 = true;
                        maiden10X = -10;
                        maiden10Y = -10;
                        rescuedCount++;
                        rescueFlash = 1;
                    } else if (enemy1X == playerX && enemy1Y == playerY || enemy2X == playerX && enemy2Y == playerY
                            || enemy3X == playerX && enemy3Y == playerY || enemy4X == playerX && enemy4Y == playerY
                            || enemy5X == playerX && enemy5Y == playerY || enemy6X == playerX && enemy6Y == playerY
                            || enemy7X == playerX && enemy7Y == playerY || enemy8X == playerX && enemy8Y == playerY
                            || enemy9X == playerX && enemy9Y == playerY || enemy10X == playerX && enemy10Y == playerY) {
                        caughtFrames++;
                        if (caughtFrames == 1) {
                            caught = 1;
                        } else if (caughtFrames == 60) {
                            showGameOver();
                        }
                        g.drawImage(popupImage, 38, 77, Graphics.TOP | Graphics.LEFT);
                        drawRescuedPanel(g);
                    }
                    // all maidens rescued: the game is won
                    if (rescuedCount == 52) {
                        // Level 8 sets no levelComplete; after 42 + 10 = 52, caughtFrames serves
                        // as a countdown that blocks moves and opens the game-over canvas 40
                        // frames later.
                        caughtFrames++;
                        if (caughtFrames == 40) {
                            showGameOver();
                        }
                    }
                }
            }
            // The flash lasts 20 frames and shows the same picture throughout; sound 1 is
            // requested only on frame 1.
            if (rescueFlash == 1) {
                rescueFrame++;
                g.setColor(255, 255, 255);
                if (rescueFrame >= 1 && rescueFrame <= 3) {
                    if (soundOff == 0 && rescueFrame == 1) {
                        SoundPlayer.play(1);
                    }
                    g.drawImage(gotImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                } else if (rescueFrame >= 4 && rescueFrame <= 6) {
                    g.drawImage(gotImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                } else if (rescueFrame >= 7 && rescueFrame <= 20) {
                    g.drawImage(gotImage, screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                    // Frame 20 ends the flash, which frees movement and lets a pending
                    // level-complete panel show.
                    if (rescueFrame == 20) {
                        rescueFrame = 0;
                        rescueFlash = 0;
                    }
                }
            }
            // the telescope shows the hidden positions for a short time
            if (revealing == 1 && telescopes > 0) {
                // The grid is drawn over the play area and the saved placement over it, leaving
                // out collected maidens.
                revealFrame++;
                g.drawImage(gridImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (revealFrame <= 20) {
                    if (!rescued1) {
                        g.drawImage(maidenImage, savedMaiden1X + 2, savedMaiden1Y, Graphics.TOP | Graphics.LEFT);
                    }
                    // Opponent copies are drawn unconditionally, since collisions never move
                    // opponents.
                    g.drawImage(opponentImage, savedEnemy1X + 3, savedEnemy1Y + 2, Graphics.TOP | Graphics.LEFT);
                    if (!rescued2) {
                        g.drawImage(maidenImage, savedMaiden2X + 2, savedMaiden2Y, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(opponentImage, savedEnemy2X + 3, savedEnemy2Y + 2, Graphics.TOP | Graphics.LEFT);
                    if (!rescued3) {
                        g.drawImage(maidenImage, savedMaiden3X + 2, savedMaiden3Y, Graphics.TOP | Graphics.LEFT);
                    }
                    g.drawImage(opponentImage, savedEnemy3X + 3, savedEnemy3Y + 2, Graphics.TOP | Graphics.LEFT);
                    // Level n uses slots 1 to n + 2, so slot 4 appears from level 2 on, slot 5
                    // from level 3, and so on up to slot 10 on level 8.
                    if (level >= 2) {
                        if (!rescued4) {
                            g.drawImage(maidenImage, savedMaiden4X + 2, savedMaiden4Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy4X + 3, savedEnemy4Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 3) {
                        if (!rescued5) {
                            g.drawImage(maidenImage, savedMaiden5X + 2, savedMaiden5Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy5X + 3, savedEnemy5Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 4) {
                        if (!rescued6) {
                            g.drawImage(maidenImage, savedMaiden6X + 2, savedMaiden6Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy6X + 3, savedEnemy6Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 5) {
                        if (!rescued7) {
                            g.drawImage(maidenImage, savedMaiden7X + 2, savedMaiden7Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy7X + 3, savedEnemy7Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 6) {
                        if (!rescued8) {
                            g.drawImage(maidenImage, savedMaiden8X + 2, savedMaiden8Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy8X + 3, savedEnemy8Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 7) {
                        if (!rescued9) {
                            g.drawImage(maidenImage, savedMaiden9X + 2, savedMaiden9Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy9X + 3, savedEnemy9Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    if (level >= 8) {
                        if (!rescued10) {
                            g.drawImage(maidenImage, savedMaiden10X + 2, savedMaiden10Y, Graphics.TOP | Graphics.LEFT);
                        }
                        g.drawImage(opponentImage, savedEnemy10X + 3, savedEnemy10Y + 2, Graphics.TOP | Graphics.LEFT);
                    }
                    // The telescope is charged when its 20 frames end, and revealFrame returns to
                    // 0 so movement is allowed again.
                    if (revealFrame == 20) {
                        revealing = 0;
                        revealFrame = 0;
                        telescopes--;
                    }
                }
            }
            // Shown only after the flash of the last rescue has finished.
            if (levelComplete == 1 && rescueFrame == 0) {
                g.drawImage(panelImage, 9, 130, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("Get ready for", screenWidth / 2, 141, Graphics.HCENTER | Graphics.TOP);
                g.drawString("a new adventure.", screenWidth / 2, 157, Graphics.HCENTER | Graphics.TOP);
                g.drawString("Press 5 or FIRE key", screenWidth / 2, 173, Graphics.HCENTER | Graphics.TOP);
            }
            // Status row: black bar across the top 20 px, maiden icon with rescuedCount, telescope
            // icon with uses left, and the level right-aligned at x 234.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, 20);
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawImage(maidenImage, 8, 25, Graphics.TOP | Graphics.LEFT);
            // rescuedCount counts the whole game, so this shows the running total, e.g. 9 midway
            // through level 3.
            g.drawString(" " + rescuedCount, 35, 30, Graphics.TOP | Graphics.LEFT);
            g.drawImage(telescopeImage, 89, 20, Graphics.TOP | Graphics.LEFT);
            g.drawString("   : " + telescopes, 89, 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("LEVEL : " + level, 234, 30, Graphics.TOP | Graphics.RIGHT);
            // Win screen, reached only on level 8, drawn over everything else until the countdown
            // hands over to the game-over canvas.
            if (rescuedCount == 52) {
                g.setColor(0, 0, 0);
                g.drawImage(gameWinImage, 9, 60, Graphics.TOP | Graphics.LEFT);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("You rescued " + rescuedCount, 120, 193, Graphics.HCENTER | Graphics.TOP);
                g.drawString("Maidens", 120, 213, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(joystickImage, screenWidth >> 1, screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
            }
        }

        /**
         * Moves are applied directly on the key event; each direction checks the grid bounds
         * (columns 1 to 7, rows 1 to 8) and refuses to move while caught, at a level's end, during
         * a reveal or during a rescue flash.
         */
        public void keyPressed(int keyCode) {
            switch (getGameAction(keyCode)) {
                case UP:
                    if (playerRow > 1 && caughtFrames == 0 && levelComplete == 0 && revealFrame == 0 && rescueFrame == 0) {
                        playerRow--;
                        // One cell is 32 px, the spacing of the column and row fields.
                        playerY -= 32;
                        markerY -= 32;
                        return;
                    }
                    break;
                case LEFT:
                    if (playerCol > 1 && caughtFrames == 0 && levelComplete == 0 && revealFrame == 0 && rescueFrame == 0) {
                        playerCol--;
                        playerX -= 32;
                        markerX -= 32;
                        return;
                    }
                    break;
                case RIGHT:
                    if (playerCol < 7 && caughtFrames == 0 && levelComplete == 0 && revealFrame == 0 && rescueFrame == 0) {
                        playerCol++;
                        playerX += 32;
                        markerX += 32;
                        return;
                    }
                    break;
                case DOWN:
                    if (playerRow < 8 && caughtFrames == 0 && levelComplete == 0 && revealFrame == 0 && rescueFrame == 0) {
                        playerRow++;
                        playerY += 32;
                        markerY += 32;
                        return;
                    }
                    break;
                case FIRE:
                    // The telescope needs play to have begun (levelFrame above 20), no capture and
                    // no finished level.
                    if (caughtFrames == 0 && levelComplete != 1 && levelFrame > 20) {
                        revealing = 1;
                    }
                    // FIRE at a level's end starts the next one: levelFrame 0 makes the next paint
                    // pick a placement and run the preview again.
                    if (levelComplete == 1) {
                        level++;
                        levelComplete = 0;
                        levelFrame = 0;
                        layout = 0;
                        return;
                    }
                    break;
                default:
                    // The left soft key returns to the menu without ending the game; inGame stays
                    // 1 so the menu offers CONTINUE, and starting from there resumes the same
                    // level.
                    if (keyCode == -6) {
                        screen = 2;
                        display.setCurrent(menuCanvas);
                    }
                    break;
            }
        }
    }

    /**
     * Ends the game and opens the name entry when the result is a high score.
     */
    protected final void endGame(int score) {
        // Overwrites rescuedCount with the given score; the game-over canvas passes rescuedCount
        // itself.
        rescuedCount = score;
        playerName = "";
        // A rank of -1 skips name entry; any other value is the insert position used when the name
        // is confirmed.
        playerIndex = scoreStore.getRank(score);
        if (playerIndex != -1) {
            // Writes the first five stored entries to standard output.
            for (int i = 0; i < 5; i++) {
                System.out.println("" + scoreStore.names[i] + "   " + scoreStore.scores[i]);
            }
            screen = 7;
            // The first key press starts a new letter, whichever key the last name ended with.
            lastKey = -1;
            display.setCurrent(menuCanvas);
            return;
        }
        // Without a rank the menu opens with the first entry selected.
        menuItem = 1;
        screen = 2;
        display.setCurrent(menuCanvas);
    }

    /**
     * Shows a new full-screen game-over canvas; screen stays 10 until endGame changes it, so the
     * timer keeps ticking gameCanvas meanwhile.
     */
    public final void showGameOver() {
        gameOverCanvas = new FullCanvas() {

            {
                // The flags change when the canvas is built, before the player sees it, so the
                // menu later shows PLAY AGAIN and the next start resets the game.
                gameOver = 1;
                inGame = 0;
            }

            public void paint(Graphics g) {
                g.drawImage(gameOverImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(joystickImage, screenWidth >> 1, screenHeight - 12, Graphics.HCENTER | Graphics.TOP);
                // Sound 0 is requested on each paint while sound is on.
                if (soundOff == 0) {
                    SoundPlayer.play(0);
                }
            }

            public void keyPressed(int keyCode) {
                switch (getGameAction(keyCode)) {
                    // FIRE or the left soft key leads to endGame with the final count.
                    case FIRE:
                        endGame(rescuedCount);
                        return;
                    default:
                        if (keyCode == -6) {
                            endGame(rescuedCount);
                        }
                        return;
                }
            }
        };
        display.setCurrent(gameOverCanvas);
    }

    /**
     * Stores the given result when it is better than the stored one.
     */
    public final boolean saveProgress(int score) {
        // One-byte buffer that stands in for record 1 when the store has none.
        byte[] data = new byte[1];
        try {
            // Passing true creates the store when it does not exist.
            RecordStore rs = RecordStore.openRecordStore("OilOfTerror", true);
            try {
                data = rs.getRecord(1);
            } catch (InvalidRecordIDException ex) {
                // A store without record 1 counts as a best of 0.
                data[0] = 0;
            }
            // Compared as bytes; totals up to 52 fit in a signed byte, e.g. stored 12 against
            // score 25 goes on to write 25.
            if (data[0] >= (byte) score) {
                return false;
            }
            // The store is deleted and recreated so the single new record gets id 1, the record
            // loadProgress reads.
            rs.closeRecordStore();
            RecordStore.deleteRecordStore("OilOfTerror");
            RecordStore rs1 = RecordStore.openRecordStore("OilOfTerror", true);
            byte[] arr = new byte[1];
            arr[0] = (byte) score;
            rs1.addRecord(arr, 0, arr.length);
            rs1.closeRecordStore();
            return true;
        } catch (RecordStoreException ex) {
            return false;
        }
    }

    /**
     * Draws the local high scores
     */
    private final void drawHighScores(Graphics g) {
        g.setColor(0x000000);
        g.setFont(boldFont);
        // Header row at half height minus 100, i.e. y 60 on a 320 px screen, with columns 40 px
        // left and 45 px right of centre.
        g.drawString("NAME", (screenWidth >> 1) - 40, (screenHeight >> 1) - 100, Graphics.HCENTER | Graphics.TOP);
        g.drawString("SCORE", (screenWidth >> 1) + 45, (screenHeight >> 1) - 100, Graphics.HCENTER | Graphics.TOP);
        g.setFont(smallFont);
        // One row per stored entry.
        int len = scoreStore.names.length;
        for (int i = 0; i < len; i++) {
            // Row i is drawn at H/2 - 40 + H/16 - 50 + 25i, which is 90 + 25i on a 320 px screen.
            g.drawString(scoreStore.names[i].toUpperCase(), (screenWidth >> 1) - 40,
                    (screenHeight >> 1) - 40 + (screenHeight >> 4) - 50 + i * 25, Graphics.HCENTER | Graphics.TOP);
            g.drawString(("" + scoreStore.scores[i]).toUpperCase(), (screenWidth >> 1) + 45,
                    (screenHeight >> 1) - 40 + (screenHeight >> 4) - 50 + i * 25, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Draws a red label at the bottom-left for the left soft key, whose code -6 the key handlers
     * read as OK, YES or CLEAR.
     */
    public final void drawLeftSoftKey(Graphics g, String label) {
        g.setColor(0xFF0000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString(label, 11, screenHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Draws a red label right-aligned 15 px from the right edge for the right soft key, code -7,
     * which the menu handler reads as BACK, NO or CANCEL.
     */
    public final void drawRightSoftKey(Graphics g, String label) {
        g.setColor(0xFF0000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString(label, screenWidth - 15, screenHeight - 2, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Returns the first byte of record 1, or 0 when that record is missing or the store cannot be
     * opened; opening with true creates an empty store if none exists.
     */
    public final byte loadProgress() {
        try {
            RecordStore rs = RecordStore.openRecordStore("OilOfTerror", true);
            try {
                byte[] data = rs.getRecord(1);
                // The store is closed before the value is returned.
                rs.closeRecordStore();
                return data[0];
            } catch (InvalidRecordIDException ex) {
                rs.closeRecordStore();
                return 0;
            }
        } catch (RecordStoreException ex) {
            return 0;
        }
    }

    /**
     * Converts a string of hex digits into bytes
     */
    public static final byte[] hexToBytes(String s) {
        // Upper-casing lets a to f be read as A to F.
        s = s.toUpperCase();
        // One byte per pair of characters; with an odd length the last character is ignored.
        byte[] bytes = new byte[s.length() / 2];
        int out = 0;
        int pos = 0;
        // left counts the pairs still to read; each pass moves pos two characters and out one
        // byte.
        for (int left = s.length() / 2; left > 0; left--) {
            int high;
            // 0 to 9 give 0 to 9; any other character is read as a letter, so A to F give 10 to
            // 15.
            if (s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                high = s.charAt(pos) - '0';
            } else {
                high = s.charAt(pos) - 'A' + 10;
            }
            // Example: "1F" gives 1 * 16 = 16, plus 15, so 31.
            int value = high * 16;
            int result;
            if (s.charAt(pos + 1) >= '0' && s.charAt(pos + 1) <= '9') {
                result = value + (s.charAt(pos + 1) - '0');
            } else {
                result = value + (s.charAt(pos + 1) - 'A' + 10);
            }
            // The cast keeps the low 8 bits, so "FF" (255) is stored as -1.
            bytes[out] = (byte) result;
            pos += 2;
            out++;
        }
        return bytes;
    }

    /**
     * Parses the online high-scores ("name~~score~~...") into the data buffers
     */
    static final void parseScores(String response) {
        // Every slot is reset first, so fewer entries leave placeholders in the remaining rows.
        for (int i = 0; i < 10; i++) {
            playerNames[i] = "empty";
            playerScores[i] = "--";
        }
        int index = 0;
        String curr;
        // The trimmed text "null~~null" means no entries; the arrays then keep their placeholders.
        if (!(curr = response.trim()).equals("null~~null")) {
            // Each pass takes a name and a score, each followed by '~~'. Example:
            // "ann~~12~~bob~~7~~" gives ann/12, then bob/7, and leaves "", which ends the loop.
            while (curr.length() > 2) {
                // The name ends at the first '~'.
                String name = curr.substring(0, curr.indexOf('~'));
                playerNames[index] = name;
                // Skips the name and its two '~' separators.
                String rest = curr.substring(name.length() + 2, curr.length());
                String score = rest.substring(0, rest.indexOf('~'));
                playerScores[index] = score;
                // Skips the score and its separators; what remains starts with the next name.
                curr = rest.substring(score.length() + 2, rest.length());
                // index advances one slot per name/score pair, in the order the response lists
                // them.
                index++;
            }
        }
        // Set in every case, which switches the CAPTAINS screen to the table.
        scoresLoaded = true;
    }

    /**
     * Draws one page of text lines with scroll arrows
     */
    public static final void drawPage(Graphics g, Vector lines, int linesPerPage, int lineHeight, int x, int y, int page) {
        // Last page index; e.g. 9 lines at 7 per page gives (9 - 1) / 7 = 1.
        int lastPage = (lines.size() - 1) / linesPerPage;
        int first = page * linesPerPage;
        // Remembered for tick's scroll limit; lineY restarts at y for every page.
        pageSize = linesPerPage;
        lineY = y;
        g.setColor(0);
        g.setFont(smallFont);
        if (first + linesPerPage < lines.size()) {
            for (int i = first; i < first + linesPerPage; i++) {
                g.drawString(lines.elementAt(i).toString(), x, lineY, Graphics.HCENTER | Graphics.TOP);
                lineY += lineHeight;
            }
        } else {
            for (int i = first; i < lines.size(); i++) {
                g.drawString(lines.elementAt(i).toString(), x, lineY, Graphics.HCENTER | Graphics.TOP);
                lineY += lineHeight;
            }
        }
        // Arrows appear only when there is more than one page; they follow the scrollPage field,
        // which the ABOUT screen also passes as page: down while a later page exists, up while an
        // earlier one exists.
        if (lastPage != 0) {
            if (scrollPage >= 0 && scrollPage < lastPage) {
                g.drawImage(downArrow, screenWidth >> 1, screenHeight - screenHeight / 12, Graphics.HCENTER | Graphics.TOP);
            }
            if (scrollPage > 0 && scrollPage <= lastPage) {
                g.drawImage(upArrow, screenWidth >> 1, screenHeight - (screenHeight >> 3), Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    /**
     * Splits a text into lines that fit the given width; '^' forces a line break
     */
    public static final Vector wrapText(String text, int width) {
        // Builds lines by collecting characters into a word and, at each space, adding the word to
        // the line when it still fits.
        Vector lines = new Vector(0);
        int length = text.length();
        int pos = 0;
        // line collects words that fit; word collects characters up to and including the next
        // space.
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        while (pos < length) {
            char ch = text.charAt(pos);
            pos++;
            // '^' ends the line built so far; characters of an unfinished word stay in word and
            // carry over to the next line.
            if (ch == '^') {
                lines.addElement(line.toString());
                line.delete(0, line.length());
                continue;
            }
            // Non-space characters just extend the current word.
            if (ch != ' ') {
                word.append(ch);
                continue;
            }
            // The space stays attached to the word it ends.
            word.append(ch);
            // The fit test allows width - 10 px of smallFont, i.e. under 160 px for the ABOUT
            // width of 170.
            if (smallFont.stringWidth(line.toString() + word.toString()) < width - 10) {
                line.append(word);
                word.delete(0, word.length());
                continue;
            }
            // When the word does not fit, the line is stored and the word starts the next one.
            lines.addElement(line.toString());
            line.delete(0, line.length());
            line.append(word);
            word.delete(0, word.length());
        }
        // The last word has no trailing space, so it is placed after the loop: on the current line
        // when it fits, otherwise on a line of its own.
        if (smallFont.stringWidth(line.toString() + word.toString()) < width - 10) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            line.append(word);
            lines.addElement(line.toString());
        } else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            lines.addElement(line.toString());
            lines.addElement(word.toString());
        }
        // Returns the lines in order; the ABOUT screen pages them with drawPage.
        return lines;
    }

    /**
     * Draws the online top 10 table
     */
    public static final void drawOnlineScores(Graphics g) {
        // Columns for rank, name and score sit at 90 px left, 20 px left and 60 px right of
        // centre.
        g.setFont(smallFont);
        g.drawString("NO.", (screenWidth >> 1) - 90, 25, Graphics.HCENTER | Graphics.TOP);
        g.drawString("NAME", (screenWidth >> 1) - 20, 25, Graphics.HCENTER | Graphics.TOP);
        g.drawString("SCORE", (screenWidth >> 1) + 60, 25, Graphics.HCENTER | Graphics.TOP);
        for (int i = 0; i < playerNames.length; i++) {
            // Slots that parseScores did not fill keep their placeholders, which are not null, so
            // all ten rows are drawn.
            if (playerNames[i] != null && playerScores[i] != null) {
                // Row i sits at y 65 + 20i and is numbered i + 1.
                g.drawString("" + (i + 1) + ".", (screenWidth >> 1) - 90, 65 + i * 20, Graphics.HCENTER | Graphics.TOP);
                g.drawString(playerNames[i].toUpperCase(), (screenWidth >> 1) - 20, 65 + i * 20, Graphics.HCENTER | Graphics.TOP);
                g.drawString(playerScores[i].toUpperCase(), (screenWidth >> 1) + 60, 65 + i * 20, Graphics.HCENTER | Graphics.TOP);
            }
        }
    }

    /**
     * Resets everything for a new game.
     */
    public final void resetState() {
        // Called from the start screen after a game over; the first game starts from the values
        // set in startApp and the constructors.
        bestUnsaved = true;
        level = 1;
        // A new game counts rescued maidens from 0 again.
        rescuedCount = 0;
        colX1 = 8;
        colX2 = 40;
        colX3 = 72;
        colX4 = 104;
        colX5 = 136;
        colX6 = 168;
        colX7 = 200;
        rowY1 = 64;
        rowY2 = 96;
        rowY3 = 128;
        rowY4 = 160;
        rowY5 = 192;
        rowY6 = 224;
        rowY7 = 256;
        rowY8 = 288;
        startX1 = 8;
        startX2 = 40;
        startX3 = 72;
        startX4 = 104;
        startX5 = 136;
        startX6 = 168;
        startX7 = 200;
        startY1 = 64;
        startY2 = 96;
        startY3 = 128;
        startY4 = 160;
        startY5 = 192;
        startY6 = 224;
        startY7 = 256;
        startY8 = 288;
        // Placeholder player position; the first preview frame replaces it with the placement's
        // start.
        playerX = 4;
        playerCol = 1;
        playerRow = 1;
        playerY = 7;
        maiden1X = 0;
        maiden1Y = 0;
        enemy1X = 0;
        enemy1Y = 0;
        markerX = 4;
        markerY = 20;
        // levelFrame and layout at 0 make the next game paint draw a placement and run the
        // preview.
        levelFrame = 0;
        layout = 0;
        caught = 0;
        caughtFrames = 0;
        // Fresh telescope allowance, capture and reveal state for the new game.
        telescopes = 10;
        revealFrame = 0;
        revealing = 0;
        levelComplete = 0;
        // Menu cursor back to the first entry at y 80.
        menuCursorX = 66;
        menuCursorY = 80;
        menuItem = 1;
        // Pending menu key flags are dropped so no press from before the game is replayed.
        upPressed = 0;
        downPressed = 0;
        firePressed = 0;
    }

    /**
     * The platform may call this more than once; the started flag confines loading and scheduling
     * to the first call.
     */
    public final void startApp() {
        if (!started) {
            // All pictures load in one try; the first createImage that throws skips the rest of
            // the block, SoundPlayer.init and the server address included, and startApp goes on
            // with the state setup below.
            try {
                introImage = Image.createImage("/intro.png");
                telescopeImage = Image.createImage("/telescop.png");
                background1 = Image.createImage("/bg1.png");
                background2 = Image.createImage("/bg2.png");
                background3 = Image.createImage("/bg3.png");
                Image.createImage("/loading.png");
                gameOverImage = Image.createImage("/gameover.png");
                maidenImage = Image.createImage("/oil.png");
                opponentImage = Image.createImage("/opponent.png");
                bushImage = Image.createImage("/bush.png");
                joystickImage = Image.createImage("/joystick.png");
                menuBackground = Image.createImage("/menubg.png");
                gameWinImage = Image.createImage("/game_win.png");
                gridImage = Image.createImage("/grid.png");
                gotImage = Image.createImage("/got.png");
                panelImage = Image.createImage("/panel.png");
                Image.createImage("/gp.png");
                popupImage = Image.createImage("/popup.png");
                upArrow = Image.createImage("/au.png");
                downArrow = Image.createImage("/ad.png");
                // SoundPlayer.init runs only if every picture above loaded.
                SoundPlayer.init();
                // Reads the Score-Server attribute from the application descriptor or manifest;
                // getAppProperty returns null when it is absent.
                ScoreLoader.serverUrl = getAppProperty("Score-Server");
                // Splash pictures and the animation load in a nested try, so a failure there is
                // printed and leaves the later ones unset.
                try {
                    studioImage = Image.createImage("/digital-ent.png");
                    logoImage = Image.createImage("/logo.png");
                    Animation logoAnimation = new Animation("/logo.anu", logoImage, false);
                    // loadingScreen is assigned only after both pictures and the animation are
                    // built.
                    loadingScreen = new LoadingScreen(logoAnimation);
                } catch (Exception ex) {
                    System.out.println("Exception during creating loading img " + ex);
                }
            } catch (Exception e) {
            }
            // Starts on the splash with sound on and the menu cursor on the first entry.
            screen = 0;
            frameCount = 0;
            upPressed = 0;
            downPressed = 0;
            firePressed = 0;
            soundOff = 0;
            menuCursorX = 66;
            menuCursorY = 80;
            menuItem = 1;
            playerX = 4;
            playerCol = 1;
            playerRow = 1;
            playerY = 7;
            maiden1X = 0;
            maiden1Y = 0;
            enemy1X = 0;
            enemy1Y = 0;
            markerX = 4;
            markerY = 20;
            level = 1;
            levelComplete = 0;
            // The task reads screen on each run, so changing screen is what moves the timer
            // between canvases.
            TimerTask task = new TimerTask() {

                public void run() {
                    if (screen == 10) {
                        gameCanvas.tick();
                        return;
                    }
                    menuCanvas.tick();
                }
            };
            // First run at once, then every 80 ms; this period sets the pace of every frame count
            // in the class.
            timer.schedule(task, 0L, 80L);
            // Shows the menu canvas, which paints the splash first.
            display.setCurrent(menuCanvas);
            started = true;
        }
    }

    /**
     * Leaves the timer running while paused.
     */
    public final void pauseApp() {
    }

    /**
     * Releases nothing; the exit path through screen 12 closes the score store and cancels the
     * timer before notifyDestroyed.
     */
    public final void destroyApp(boolean unconditional) {
    }
}
