package com.tencent.mgame.domain.data.search.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.http.ConnectionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The search HTTP fallback: a gzipped packet POSTed by ConnectionTask to a server on 127.0.0.1,
 * and the gzipped answer decoded for the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveConnectionTest {

    private HttpServer server;
    /**
     * Volatile because the server's handler thread reads it while the test thread changes it.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        SdkContext.appContext = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the test reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = new byte[0];
            // Only a POST with the header QQ-S-ZIP: gzip is decoded; any other request gets an
            // empty body with the current status.
            if ("POST".equals(exchange.getRequestMethod()) && "gzip".equals(exchange.getRequestHeaders().getFirst("QQ-S-ZIP"))) {
                UniPacket request = new UniPacket();
                request.setEncodeName("UTF-8");
                request.decode(gunzip(exchange.getRequestBody()));
                UniPacket answer = new UniPacket();
                answer.setEncodeName("UTF-8");
                answer.setServantName(request.getServantName());
                answer.setFuncName(request.getFuncName());
                try {
                    // For function searchApp and keyword snake the result is "searchApp:snake";
                    // the checked exception is wrapped because the handler may throw only
                    // IOException.
                    answer.put("result", request.getFuncName() + ":" + request.get("keyword"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                reply = gzip(answer.encode());
                exchange.getResponseHeaders().set("QQ-S-ZIP", "gzip");
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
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
    public void postsThePacketAndDecodesTheAnswer() throws Exception {
        final UniPacket[] got = new UniPacket[1];
        KeepAliveConnection connection = new KeepAliveConnection();
        // The listener writes into an array slot, since a lambda cannot assign to a local
        // variable.
        connection.setListener(response -> got[0] = response);

        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.setServantName("qbopenwebserver");
        request.setFuncName("searchApp");
        request.put("keyword", "snake");
        // true: the body goes gzipped, as after the server asked for it
        ConnectionHandler handler = connection.buildRequest(request, true);
        // The URL is set after the request is built, pointing the handler at this test's port.
        handler.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // run() is called on the test thread, so the listener has already been called when the
        // assert runs.
        new ConnectionTask(connection, handler).run();
        assertEquals("searchApp:snake", got[0].get("result"));

        // any status but 200 reaches the listener as no response
        status = 503;
        // The same handler is sent again; the 503 answer must reach the listener as null and
        // overwrite the earlier result.
        new ConnectionTask(connection, handler).run();
        assertNull(got[0]);
    }

    private static byte[] gunzip(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream zin = new GZIPInputStream(in)) {
            byte[] buf = new byte[512];
            // Reads until read returns a count of zero or less, appending each chunk.
            for (int n; (n = zin.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static byte[] gzip(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer, so it must close before
        // toByteArray.
        try (GZIPOutputStream zout = new GZIPOutputStream(out)) {
            zout.write(data);
        }
        return out.toByteArray();
    }
}
