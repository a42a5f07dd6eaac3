/*
 * Stand-in for the game's online score server, which is not part of this project: a small Java SE HTTP
 * server on this machine, for running and testing the game. It keeps the submitted names and scores in
 * memory. GET /scores?name=N&score=S stores one result; GET /scores answers the best ten as
 * "name~~score~~name~~score~~...", or "null~~null" when it holds none.
 * Start: java -cp target/classes ScoreServer PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer implements HttpHandler {

    /**
     * Results in order, best first; a result goes after those it does not beat.
     */
    private final List<String[]> results = new ArrayList<String[]>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("ScoreServer: listening on http://localhost:" + args[0] + "/scores");
    }

    static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores", new ScoreServer());
        server.start();
        return server;
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        StringBuilder answer = new StringBuilder();
        int status = 200;
        if (query != null) {
            String name = null;
            String score = null;
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                String value = parts.length == 2 ? URLDecoder.decode(parts[1], "UTF-8") : "";
                if (parts[0].equals("name")) {
                    name = value;
                } else if (parts[0].equals("score")) {
                    score = value;
                }
            }
            if (name != null && score != null && score.matches("\\d+")) {
                int points = Integer.parseInt(score);
                int at = 0;
                while (at < results.size() && Integer.parseInt(results.get(at)[1]) >= points) {
                    at++;
                }
                results.add(at, new String[]{name, "" + points});
                answer.append("ok");
                System.out.println("ScoreServer: stored " + name + " " + points);
            } else {
                status = 400;
                answer.append("a result needs a name and a whole-number score");
            }
        } else if (results.isEmpty()) {
            answer.append("null~~null");
        } else {
            for (int i = 0; i < results.size() && i < 10; i++) {
                answer.append(results.get(i)[0]).append("~~").append(results.get(i)[1]).append("~~");
            }
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
