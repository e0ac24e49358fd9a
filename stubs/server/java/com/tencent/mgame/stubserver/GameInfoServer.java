package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game hub's game-description service of the game player, whose address the
 * tree does not have. It speaks what the player's description loader (gameplayer.loading.AdManager)
 * asks: GET /game?gameId=<id>&ch=<channel>, answered with the game's description as a JSON object
 * (engineName, gameName, gameIconUrl, gameUrl, runUrl, orientation, gameId, adEnabled, adPolicy,
 * menu).
 *
 * The answers are files of a data folder, read again for every request: <folder>/<gameId>.json.
 * A game without a file is answered with HTTP 404. "{server}" in a file is replaced with this
 * server's own address, so a description can point its game page at GET /pages/<file>, served
 * from <folder>/pages/.
 *
 * Run on its own: java com.tencent.mgame.stubserver.GameInfoServer <folder> [port] (class path:
 * the test classes), then store http://127.0.0.1:<port> as the game information address (prefs
 * "mgame_proxy_setting", key "game_info_url").
 */
public class GameInfoServer {

    private final File folder;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base = "";

    public GameInfoServer(File folder) {
        this.folder = folder;
    }

    /** Starts on 127.0.0.1 at the port (0: any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                receive(exchange);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The paths with query of the requests so far, oldest first. */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(path + (query != null ? "?" + query : ""));
            if (!"GET".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            } else if ("/game".equals(path)) {
                String gameId = param(query, "gameId");
                File file = new File(folder, gameId + ".json");
                if (!safe(gameId) || !file.isFile()) {
                    answer(exchange, 404, "text/plain", ("no game " + gameId).getBytes(StandardCharsets.UTF_8));
                } else {
                    String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                            .replace("{server}", base);
                    answer(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/pages/") && safe(path.substring("/pages/".length()))) {
                File file = new File(new File(folder, "pages"), path.substring("/pages/".length()));
                if (file.isFile()) {
                    answer(exchange, 200, "text/html; charset=UTF-8", Files.readAllBytes(file.toPath()));
                } else {
                    answer(exchange, 404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                answer(exchange, 404, "text/plain", "unknown".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** A file name of the data folder: letters, digits, '.', '-' and '_', not starting with '.'. */
    private static boolean safe(String name) {
        return name != null && name.matches("[A-Za-z0-9_\\-][A-Za-z0-9_.\\-]*");
    }

    private static String param(String query, String name) throws IOException {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: GameInfoServer <folder> [port]");
            System.exit(2);
        }
        GameInfoServer s = new GameInfoServer(new File(args[0]));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("game information stand-in on http://127.0.0.1:" + port + ", answering from " + args[0]);
    }
}
