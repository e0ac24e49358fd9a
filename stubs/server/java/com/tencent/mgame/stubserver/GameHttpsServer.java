package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stands in for the game hub's HTTPS service of the game library (orders, recharge, pay orders),
 * whose address the tree does not have. It speaks what gb.utils.HttpsSender sends: a POST whose
 * body is the JSON request {obj, func, data}, answered with a JSON object that holds the
 * service's reply under "rsp".
 *
 * The answers come from a JSON data file, read again for every request: each key is
 * "obj.func" and its value the answer as sent. Keys starting with "_" are comments. A request
 * the file does not list is answered with HTTP 404.
 *
 * Run on its own: java com.tencent.mgame.stubserver.GameHttpsServer <data.json> [port] (class
 * path: the test classes and android-all), then store http://127.0.0.1:<port> as the game HTTPS
 * address (prefs "mgame_proxy_setting", key "game_https_url").
 */
public class GameHttpsServer extends StandInHttpServer<JSONObject> {

    private static final String CONTENT_TYPE = "application/json; charset=UTF-8";

    private final File dataFile;

    public GameHttpsServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** The JSON requests that arrived so far, oldest first. */
    public List<JSONObject> getRequests() {
        return recorded();
    }

    @Override
    protected void receive(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, CONTENT_TYPE, "POST only");
                return;
            }
            JSONObject request;
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 400, CONTENT_TYPE, "body is no JSON object");
                return;
            }
            record(request);
            String key = request.optString("obj") + "." + request.optString("func");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            JSONObject reply = key.startsWith("_") ? null : data.optJSONObject(key);
            if (reply == null) {
                send(exchange, 404, CONTENT_TYPE, "no answer for " + key);
            } else {
                send(exchange, 200, CONTENT_TYPE, reply.toString());
            }
        } catch (JSONException e) {
            send(exchange, 500, CONTENT_TYPE, "data file: " + e.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        launch(args, "GameHttpsServer <data.json> [port]", "game HTTPS stand-in on http://127.0.0.1:%d, answering from %s",
                GameHttpsServer::new);
    }
}
