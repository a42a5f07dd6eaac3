/*
 * Runs submission and the top-10 download against a local ScoreServer started on port 0, so the
 * system picks a free port and the MIDlet's score URL is built from the port actually bound. The
 * four tests share the server and one MIDlet and run in name order, a to d: the empty table, two
 * submissions, the table they produce, then a failed request after the server stops. Each test
 * that opens the top-10 screen returns through back, which also checks that the request flag was
 * cleared.
 */
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Submitting a score and the captains' top 10, against the stand-in score server, which starts empty,
 * on a free local port.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineScoresTest {

    private static HttpServer server;
    private static CaptainCasanova_NK_240x320 midlet;

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        server = ScoreServer.start(0);
        midlet = Phone.toMenu("http://localhost:" + server.getAddress().getPort() + "/scores");
    }

    @Test
    public void a_emptyAnswerShowsEmptyRows() {
        // The server holds nothing yet, so all ten rows show the name "empty" and the score "--".
        download();
        String[] empty = new String[10];
        String[] none = new String[10];
        java.util.Arrays.fill(empty, "empty");
        java.util.Arrays.fill(none, "--");
        assertArrayEquals(empty, (String[]) Phone.hidden("playerNames"));
        assertArrayEquals(none, (String[]) Phone.hidden("playerScores"));
        back();
    }

    @Test
    public void b_submitSendsTheLastResultAndOpensTheMenuAtOnce() {
        // bo is sent after ann and with a higher result, so c can check both the order and that
        // each one landed.
        submit("ann", 3);
        submit("bo", 9);
    }

    @Test
    public void c_captainsShowsTheTopInOrderAndBackStartsOver() {
        download();
        String[] names = (String[]) Phone.hidden("playerNames");
        String[] scores = (String[]) Phone.hidden("playerScores");
        assertEquals("bo 9 ann 3 empty --", names[0] + " " + scores[0] + " " + names[1] + " " + scores[1]
                + " " + names[2] + " " + scores[2]);
        back();
        // Reopening the top-10 screen does not by itself request anything: both flags stay false
        // until LEFT_SOFT.
        Phone.choose(midlet, 6);
        assertFalse((Boolean) Phone.hidden("scoreRequested"));
        assertFalse((Boolean) Phone.hidden("scoresLoaded"));
        Phone.key(midlet, Phone.RIGHT_SOFT);
    }

    @Test
    public void d_failedConnectionKeepsWaitingUntilBack() {
        // From here every request fails to connect.
        server.stop(0);
        Phone.choose(midlet, 6);
        Phone.key(midlet, Phone.LEFT_SOFT);
        // printed counts matches in all output since the start; a to c connected, so this failure
        // is the first.
        Phone.waitFor("the failure", () -> Phone.printed("ScoreLoader: no connection") == 1);
        // After the failure the screen keeps waiting: it stays on screen 6 with the request flag
        // set and nothing loaded.
        Phone.sleep(300);
        assertEquals(6, midlet.screen);
        assertTrue((Boolean) Phone.hidden("scoreRequested"));
        assertFalse((Boolean) Phone.hidden("scoresLoaded"));
        back();
    }

    private static void submit(String name, int result) {
        // ScoreLoader reads these two statics to build the submission query.
        CaptainCasanova_NK_240x320.playerName = name;
        CaptainCasanova_NK_240x320.rescuedCount = result;
        Phone.choose(midlet, 5);
        Phone.key(midlet, Phone.LEFT_SOFT);
        // LEFT_SOFT on HEROES opens screen 9; a second LEFT_SOFT returns to the menu at once,
        // before the server answers, so the wait comes after.
        assertEquals(9, midlet.screen);
        Phone.key(midlet, Phone.LEFT_SOFT);
        assertEquals(2, midlet.screen);
        // Each name and result is submitted once, so exactly one stored line is expected.
        Phone.waitFor("the server", () -> Phone.printed("ScoreServer: stored " + name + " " + result) == 1);
    }

    private static void download() {
        Phone.choose(midlet, 6);
        assertEquals(6, midlet.screen);
        Phone.key(midlet, Phone.LEFT_SOFT);
        // The flag is set as soon as LEFT_SOFT is handled, while the table arrives later and must
        // be waited for.
        assertTrue((Boolean) Phone.hidden("scoreRequested"));
        Phone.waitFor("the table", () -> (Boolean) Phone.hidden("scoresLoaded"));
    }

    private static void back() {
        Phone.key(midlet, Phone.RIGHT_SOFT);
        assertEquals(2, midlet.screen);
        assertFalse((Boolean) Phone.hidden("scoreRequested"));
    }
}
