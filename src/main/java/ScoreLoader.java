import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the online score server: mode 0 submits the last player's name and result, mode 1
 * downloads the top 10 and hands the answer to parseScores.
 */
public class ScoreLoader extends Thread {

    /**
     * The score server's address: the Score-Server attribute of the JAD, set by startApp.
     */
    static String serverUrl;
    private static HttpConnection connection;
    private final int mode;

    public ScoreLoader(int mode) {
        this.mode = mode;
    }

    public void run() {
        String url = serverUrl;
        if (mode == 0) {
            url += "?name=" + CaptainCasanova_NK_240x320.playerName + "&score=" + CaptainCasanova_NK_240x320.rescuedCount;
        }
        try {
            HttpConnection c = (HttpConnection) Connector.open(url);
            // Published before any reading, so closeConnection from BACK can close this connection
            // while it is still in progress.
            connection = c;
            // Any answer but 200 is treated like a failed connection.
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("the server answered " + c.getResponseCode());
            }
            InputStream in = c.openInputStream();
            StringBuffer body = new StringBuffer();
            // Each byte read becomes one char of the answer.
            for (int ch = in.read(); ch != -1; ch = in.read()) {
                body.append((char) ch);
            }
            in.close();
            // A connection closed by BACK meanwhile leaves the screen as BACK reset it.
            if (mode == 1 && connection == c) {
                CaptainCasanova_NK_240x320.parseScores(body.toString());
            }
        } catch (Exception e) {
            System.out.println("ScoreLoader: no connection to " + url + ": " + e);
        } finally {
            closeConnection();
        }
    }

    /**
     * Closes the connection in progress, if any.
     */
    static void closeConnection() {
        // Taken and cleared first, so a second call closes nothing and run sees that its
        // connection is no longer current.
        HttpConnection c = connection;
        connection = null;
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                System.out.println("ScoreLoader: " + e);
            }
        }
    }
}
