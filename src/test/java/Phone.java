import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, one per test JVM, and presses keys through the
 * emulator's display, which hands them to the canvas shown; the MIDlet's own timer keeps running.
 */
class Phone {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    /**
     * What the program printed since the start.
     */
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /**
     * Starts the MIDlet with the given score server and waits for the menu behind the intro.
     */
    static CaptainCasanova_NK_240x320 start(String scoreServer) throws IOException {
        File jad = File.createTempFile("phone", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // MIDlet-1 names the class to run; Score-Server is the attribute read at start.
        out.write("MIDlet-1: Captain Casanova, , CaptainCasanova_NK_240x320\nScore-Server: " + scoreServer + "\n");
        out.close();
        final PrintStream stdout = System.out;
        // Every byte printed also goes to console for printed; the lock covers the loader thread
        // printing at the same time.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                stdout.write(b);
                synchronized (console) {
                    console.write(b);
                }
            }
        }, true));
        // Starts the emulator on a 240 by 320 screen with the MIDlet loaded by the test's own
        // class loader, so tests read its fields directly.
        Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", jad.getPath(),
                "--resizableDevice", "240", "320", "CaptainCasanova_NK_240x320"});
        return (CaptainCasanova_NK_240x320) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the MIDlet and opens the menu from the intro.
     */
    static CaptainCasanova_NK_240x320 toMenu(String scoreServer) throws IOException {
        final CaptainCasanova_NK_240x320 midlet = start(scoreServer);
        waitFor("the intro", () -> midlet.screen == 1);
        action(midlet, Canvas.FIRE);
        waitFor("the menu", () -> midlet.screen == 2);
        return midlet;
    }

    static int printed(String line) {
        String text;
        synchronized (console) {
            text = console.toString();
        }
        // line is a regular expression; with -1 a match at the very end still splits off an empty
        // piece, so pieces - 1 is the count.
        return text.split(line, -1).length - 1;
    }

    static Canvas shown(CaptainCasanova_NK_240x320 midlet) {
        return (Canvas) Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Presses a key, then lets two ticks of the timer pass.
     */
    static void key(CaptainCasanova_NK_240x320 midlet, int keyCode) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        sleep(200);
    }

    /**
     * Presses the key of a game action (Canvas.UP, Canvas.FIRE ...).
     */
    static void action(CaptainCasanova_NK_240x320 midlet, int gameAction) {
        // The key code comes from the canvas now shown, which maps the game action.
        key(midlet, shown(midlet).getKeyCode(gameAction));
    }

    /**
     * Moves the menu cursor to the item and presses FIRE.
     */
    static void choose(CaptainCasanova_NK_240x320 midlet, int item) {
        while (midlet.menuItem != item) {
            // Moves straight towards the item, without wrapping past the ends.
            action(midlet, midlet.menuItem < item ? Canvas.DOWN : Canvas.UP);
        }
        action(midlet, Canvas.FIRE);
    }

    /**
     * Chooses the first menu item and waits until the level's layout is hidden again.
     */
    static void setSail(final CaptainCasanova_NK_240x320 midlet) {
        choose(midlet, 1);
        // Past frame 21 the layout is hidden and moves take effect.
        waitFor("the game", () -> midlet.screen == 10 && midlet.levelFrame > 21);
    }

    /**
     * A private static field of the MIDlet.
     */
    static Object hidden(String field) {
        try {
            // Only static fields: the object is null.
            return field(field).get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void hide(String field, Object value) {
        try {
            field(field).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static java.lang.reflect.Field field(String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = CaptainCasanova_NK_240x320.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static int get(CaptainCasanova_NK_240x320 midlet, String field) {
        try {
            // An int field of this MIDlet object, by name.
            return CaptainCasanova_NK_240x320.class.getDeclaredField(field).getInt(midlet);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the captain cell by cell to the cell at (x, y): around the opponents, and around the other
     * maidens where it can.
     */
    static void walkTo(final CaptainCasanova_NK_240x320 midlet, int x, int y) {
        Set<Integer> opponents = new HashSet<Integer>();
        Set<Integer> maidens = new HashSet<Integer>();
        // Each level has level + 2 opponents and as many maidens.
        for (int i = 1; i <= midlet.level + 2; i++) {
            opponents.add(cell(get(midlet, "enemy" + i + "X"), get(midlet, "enemy" + i + "Y")));
            maidens.add(cell(get(midlet, "maiden" + i + "X"), get(midlet, "maiden" + i + "Y")));
        }
        Map<Integer, Integer> from = path(cell(midlet.playerX, midlet.playerY), cell(x, y), opponents, maidens);
        if (from == null) {
            // When the other maidens block every way, a path through them is taken, still never
            // through an opponent.
            from = path(cell(midlet.playerX, midlet.playerY), cell(x, y), opponents, new HashSet<Integer>());
        }
        ArrayDeque<Integer> steps = new ArrayDeque<Integer>();
        // Walks back from the goal and pushes, so steps starts with the first move.
        for (int at = cell(x, y); at != cell(midlet.playerX, midlet.playerY); at = from.get(at)) {
            steps.push(at);
        }
        for (final int next : steps) {
            waitFor("the end of the rescue picture", () -> midlet.rescueFrame == 0);
            // Consecutive steps differ by one cell, so exactly one of dx and dy is 1 or -1.
            int dx = next % 100 - cell(midlet.playerX, midlet.playerY) % 100;
            int dy = next / 100 - cell(midlet.playerX, midlet.playerY) / 100;
            action(midlet, dx > 0 ? Canvas.RIGHT : dx < 0 ? Canvas.LEFT : dy > 0 ? Canvas.DOWN : Canvas.UP);
            // Each move must land before the next key, or dx and dy would be taken from a stale
            // cell.
            waitFor("a move", () -> cell(midlet.playerX, midlet.playerY) == next);
        }
    }

    /**
     * A cell as row * 100 + column, both from 1.
     */
    static int cell(int x, int y) {
        return (y - 64) / 32 * 100 + 100 + (x - 8) / 32 + 1;
    }

    /**
     * Breadth first, so the path has the fewest moves; null when the goal cannot be reached.
     */
    private static Map<Integer, Integer> path(int start, int goal, Set<Integer> opponents, Set<Integer> maidens) {
        Map<Integer, Integer> from = new HashMap<Integer, Integer>();
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        queue.add(start);
        from.put(start, start);
        while (!queue.isEmpty()) {
            int at = queue.poll();
            if (at == goal) {
                return from;
            }
            for (int next : new int[]{at - 1, at + 1, at - 100, at + 100}) {
                // The grid has 7 columns and 8 rows.
                boolean inside = next % 100 >= 1 && next % 100 <= 7 && next / 100 >= 1 && next / 100 <= 8;
                // Opponent and maiden cells are walls, except the goal itself.
                if (inside && !from.containsKey(next) && (next == goal
                        || !opponents.contains(next) && !maidens.contains(next))) {
                    from.put(next, at);
                    queue.add(next);
                }
            }
        }
        return null;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Fails the test after 15 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
