package com.tencent.mgame.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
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
public class GameHttpsServer {

    private final File dataFile;
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer server;

    public GameHttpsServer(File dataFile) {
        this.dataFile = dataFile;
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
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The JSON requests that arrived so far, oldest first. */
    public List<JSONObject> getRequests() {
        synchronized (requests) {
            return new ArrayList<JSONObject>(requests);
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "POST only");
                return;
            }
            JSONObject request;
            try {
                request = new JSONObject(read(exchange.getRequestBody()));
            } catch (JSONException e) {
                answer(exchange, 400, "body is no JSON object");
                return;
            }
            requests.add(request);
            String key = request.optString("obj") + "." + request.optString("func");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            JSONObject reply = key.startsWith("_") ? null : data.optJSONObject(key);
            if (reply == null) {
                answer(exchange, 404, "no answer for " + key);
            } else {
                answer(exchange, 200, reply.toString());
            }
        } catch (JSONException e) {
            answer(exchange, 500, "data file: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: GameHttpsServer <data.json> [port]");
            System.exit(2);
        }
        GameHttpsServer s = new GameHttpsServer(new File(args[0]));
        int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("game HTTPS stand-in on http://127.0.0.1:" + port + ", answering from " + args[0]);
    }
}
