package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stands in for the game hub's game-description service of the game player, whose address the
 * tree does not have. It speaks what the player's description loader (gameplayer.loading.GameInfoLoader)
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
public class GameInfoServer extends StandInHttpServer<String> {

    private final File folder;
    private String base = "";

    public GameInfoServer(File folder) {
        this.folder = folder;
    }

    @Override
    public int start(int port) throws IOException {
        int started = super.start(port);
        base = "http://127.0.0.1:" + started;
        return started;
    }

    /** The paths with query of the requests so far, oldest first. */
    public List<String> getRequests() {
        return recorded();
    }

    @Override
    protected void receive(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        record(path + (query != null ? "?" + query : ""));
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "GET only");
        } else if ("/game".equals(path)) {
            String gameId = param(query, "gameId");
            File file = new File(folder, gameId + ".json");
            if (!safe(gameId) || !file.isFile()) {
                send(exchange, 404, "text/plain", "no game " + gameId);
            } else {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("{server}", base);
                send(exchange, 200, "application/json; charset=UTF-8", json);
            }
        } else if (path.startsWith("/pages/") && safe(path.substring("/pages/".length()))) {
            File file = new File(new File(folder, "pages"), path.substring("/pages/".length()));
            if (file.isFile()) {
                send(exchange, 200, "text/html; charset=UTF-8", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "no page");
            }
        } else {
            send(exchange, 404, "text/plain", "unknown");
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

    public static void main(String[] args) throws Exception {
        launch(args, "GameInfoServer <folder> [port]", "game information stand-in on http://127.0.0.1:%d, answering from %s",
                GameInfoServer::new);
    }
}
