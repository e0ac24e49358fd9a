/*
 * Checks that DownloadTask follows a relative redirect. The local server answers /games/old with a
 * 302 to "list?page=2"; resolved against /games/old, that gives /games/list?page=2, and that path
 * echoes its query back as the body. The subclass's onStreamReceived copies the stream into a
 * buffer, and the listener records only completion or failure. The assertions run straight after
 * perform(), so the test relies on perform() finishing the whole exchange before it returns.
 */
package com.tencent.common.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP GET through DownloadTask, the way the image fetcher subclasses it, against a server on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {

    private HttpServer server;
    /**
     * Records the method and path of each request in arrival order, so the test can check that
     * exactly two GETs were made: the original request and the redirect.
     */
    private final List<String> requests = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            if (path.equals("/games/old")) {
                // relative, so DownloadTask has to resolve it against the request URL
                exchange.getResponseHeaders().set("Location", "list?page=2");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/games/list")) {
                byte[] body = ("page " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void followsRedirectAndReturnsBodyAndStatus() {
        final List<String> events = new ArrayList<String>();
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        DownloadTask task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/games/old", new Listener(events)) {
            @Override
            protected boolean onStreamReceived(InputStream in) {
                try {
                    byte[] buf = new byte[256];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                return true;
            }
        };

        task.perform();

        // The status must be the final 200, not the 302. The events must be exactly "[completed]",
        // with no "failed" entry.
        assertEquals(Integer.valueOf(200), task.responseCode);
        assertEquals("page page=2", new String(body.toByteArray(), StandardCharsets.UTF_8));
        assertEquals("[GET /games/old, GET /games/list]", requests.toString());
        assertEquals("[completed]", events.toString());
    }

    /**
     * Records only the completed and failed callbacks, so the event list shows how the task ended
     * and nothing else.
     */
    private static class Listener implements TaskListener {
        final List<String> events;

        Listener(List<String> events) {
            this.events = events;
        }

        public void onTaskCreated(HttpTask task) {
        }

        public void onTaskStarted(HttpTask task) {
        }

        public void onTaskProgress(HttpTask task) {
        }

        public void onTaskCompleted(HttpTask task) {
            events.add("completed");
        }

        public void onTaskFailed(HttpTask task) {
            events.add("failed");
        }
    }
}
