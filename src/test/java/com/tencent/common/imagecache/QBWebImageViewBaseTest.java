/*
 * Tests the web image view and the image cache end to end. setUp builds a red PNG in memory and
 * serves it from a local HttpServer that counts requests per path, then attaches a LinearLayout to
 * a Robolectric activity that each test adds views to. The tests check results by drawing a view
 * and reading its center pixel, and by counting server hits. waitFor runs the main looper between
 * polls, so callbacks posted from the loader's worker threads are delivered. The failure tests
 * then sleep 300 ms and idle once more, so a late retry or a second callback would still show in
 * the counts.
 */
package com.tencent.common.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;
import com.tencent.common.imagecache.view.controller.ImageRequestResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Web image views against an image server on 127.0.0.1, with the image cache MgameApplication
 * creates: fetch, decode, cache, show; and the failures that must leave the placeholder and reach
 * the listener once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QBWebImageViewBaseTest {

    private HttpServer server;
    /**
     * Holds the request count for each URL path. It is concurrent because the server's handler
     * thread writes it while the test thread reads it.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
    private LinearLayout root;

    @Before
    public void setUp() throws Exception {
        // An 8x8 solid red bitmap, so the decoded image reads Color.RED at any pixel, however the
        // view scales it to fill 40x40.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();

        // Port 0 lets the system pick a free port, which url() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each path is counted before the reply. /icon.png gets the PNG with its exact length;
        // /moved.png gets a 302 with no Location header and no body (-1); any other path gets a
        // 404 with no body.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if (path.equals("/icon.png")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            } else if (path.equals("/moved.png")) {
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            // Ends the exchange for all three branches, including the two replies that never open
            // a body stream.
            exchange.close();
        });
        server.start();

        // setup() takes the activity through create, start and resume, so views added to root
        // belong to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsTheImageAndServesTheSameUrlAgainFromTheCache() throws Exception {
        String url = url("/icon.png");
        final QBWebImageViewBase first = addView(new QBWebImageViewBase(root.getContext()));
        first.setImageUrl(url);
        waitFor(() -> centerPixel(first) == Color.RED);
        assertEquals(1, hits("/icon.png"));

        QBWebImageViewBase second = addView(new QBWebImageViewBase(root.getContext()));
        second.setImageUrl(url);
        // From the memory cache: shown at once, before any other work runs.
        assertEquals(Color.RED, centerPixel(second));
        assertEquals(1, hits("/icon.png"));
    }

    @Test
    public void failedFetchKeepsThePlaceholderAndReachesTheListener() throws Exception {
        final List<Throwable> failures = new ArrayList<Throwable>();
        final QBWebImageViewBase view = addView(new QBWebImageViewBase(root.getContext()) {
            @Override
            public void onImageError(ImageRequestResult result, Throwable throwable) {
                failures.add(throwable);
                super.onImageError(result, throwable);
            }
        });
        view.setImageUrl(url("/missing.png"));
        // The view retries a failed URL twice; each attempt fails once.
        waitFor(() -> failures.size() >= 3);
        // Waits for any extra attempt or duplicate callback before counting. Each failed attempt
        // must give exactly one error; for example, 3 hits must give 3 failures.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(hits("/missing.png"), failures.size());
        // The first error must be an ImageCacheException that carries the 404 status from the
        // server's reply.
        assertEquals(404, ((ImageCacheException) failures.get(0)).statusCode);
        // Nothing was decoded, so the center pixel must still be the view's default day background
        // color.
        assertEquals(QBWebImageViewBase.defaultDayBackground, centerPixel(view));
    }

    @Test
    public void viewAskingForAnImageAnotherViewJustGaveUpGetsItWithoutAFailure() throws Exception {
        String url = url("/icon.png");
        QBWebImageViewBase first = addView(new QBWebImageViewBase(root.getContext()));
        first.setImageUrl(url);
        // The only view waiting goes away, which cancels the load, and a new one asks at once.
        root.removeView(first);
        final List<Throwable> failures = new ArrayList<Throwable>();
        final QBWebImageViewBase second = addView(new QBWebImageViewBase(root.getContext()) {
            @Override
            public void onImageError(ImageRequestResult result, Throwable throwable) {
                failures.add(throwable);
                super.onImageError(result, throwable);
            }
        });
        second.setImageUrl(url);
        waitFor(() -> centerPixel(second) == Color.RED);
        assertEquals(new ArrayList<Throwable>(), failures);
    }

    @Test
    public void redirectWithoutLocationFailsOnce() throws Exception {
        final AtomicInteger failed = new AtomicInteger();
        final AtomicInteger succeeded = new AtomicInteger();
        ImageCacheManager.getOrCreateInstance().loadImage(url("/moved.png"), new ImageRequestListener() {
            @Override
            public void onFailure(ImageRequest request, String uri, Throwable error, boolean fromCache) {
                failed.incrementAndGet();
            }

            @Override
            public void onSuccess(ImageRequest request, String uri, boolean fromCache) {
                succeeded.incrementAndGet();
            }
        });
        waitFor(() -> failed.get() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.get());
        assertEquals(0, succeeded.get());
        assertEquals(1, hits("/moved.png"));
    }

    private String url(String path) {
        // Builds the address from the port the server actually bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Returns 0 for a path that was never requested, because the map only gets an entry on a
     * path's first hit.
     */
    private int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    private <T extends View> T addView(T view) {
        // The fixed 40x40 size matches the size centerPixel measures and lays out with.
        root.addView(view, new LinearLayout.LayoutParams(40, 40));
        return view;
    }

    /**
     * Measures and lays the view out at exactly 40x40, draws it into an offscreen bitmap and
     * returns pixel (20,20). This gives a result whether or not the window has laid the view out
     * yet.
     */
    private static int centerPixel(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(20, 20);
    }

    /**
     * Checks the condition about every 10 ms and idles the main looper between checks. If the
     * condition still does not hold after 10 seconds, the test fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
