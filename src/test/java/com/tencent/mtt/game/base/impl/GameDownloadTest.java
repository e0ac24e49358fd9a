/*
 * Drives a game resource download end to end against a local HTTP server. setUp clears the
 * download singletons by reflection, reinitializes the task store, reports an active Wi-Fi network
 * and serves a 300 KB random file. Each test starts a download through DownloadCallbackHandler and
 * waits on a latch that the listener releases on completion or failure. It then checks the
 * reported events, the written bytes, the stored task status and the downloaded-file lookup, for a
 * served file and for a missing one.
 */
package com.tencent.mtt.game.base.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.ValueCallback;

import com.tencent.mgame.stubserver.PluginServer;
import com.tencent.mtt.game.base.api.DownloadListener;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.download.DownloadDBHelper;
import com.tencent.x5gamesdk.download.DownloadTaskStore;
import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Game resource downloads through the game library's download service (DownloadCallbackHandler)
 * and the download engine, from the plugin server stand-in's files on 127.0.0.1. A plain
 * Application stands in for MgameApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDownloadTest {

    private Context app;
    private PluginServer server;
    /**
     * Server root ending in "/files/", to which a file name is appended.
     */
    private String base;
    /**
     * The bytes served as level1.pak, compared byte for byte with the downloaded file.
     */
    private byte[] content;

    /** What a DownloadListener heard, in order. */
    static class Events implements DownloadListener {
        final List<String> events = new ArrayList<String>();
        final List<Integer> progress = new ArrayList<Integer>();
        /**
         * Count of one: the first completion or failure releases the waiting test.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public synchronized void onStarted(String url) {
            events.add("started");
        }

        @Override
        public synchronized void onProgress(String url, int percent) {
            progress.add(percent);
        }

        @Override
        public synchronized void onCompleted(String url, String dir, String fileName) {
            // Recorded with the full path so the test can compare it with the expected target
            // file.
            events.add("completed " + new File(dir, fileName));
            done.countDown();
        }

        @Override
        public synchronized void onFailed(String url) {
            events.add("failed");
            done.countDown();
        }
    }

    /**
     * Nulls a static field by name, so the class's next getInstance builds a fresh object instead
     * of one kept from an earlier test. It throws NoSuchFieldException if the class declares no
     * such field.
     */
    static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before the singletons are rebuilt, so they see this test's application.
        SdkContext.appContext = app;
        reset(DownloadManager.class, "instance");
        reset(DownloadCallbackHandler.class, "instance");
        reset(DownloadDBHelper.class, "instance");
        // Cleared so that init below opens the download table for this test's application rather
        // than reusing an earlier helper.
        DownloadTaskStore.dbHelper = null;
        DownloadTaskStore.init(app, null);
        // On Wi-Fi: the game's downloads do not run over a mobile network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        File data = new File(app.getCacheDir(), "server");
        data.mkdirs();
        // 300 * 1024 = 307200 bytes, filled from a generator seeded with 7, so every run serves
        // the same data.
        content = new byte[300 * 1024];
        new Random(7).nextBytes(content);
        Files.write(new File(data, "level1.pak").toPath(), content);
        server = new PluginServer(data);
        // Port 0 lets the server pick a free port, which start returns and the URL then uses.
        base = "http://127.0.0.1:" + server.start(0) + "/files/";
    }

    @After
    public void tearDown() {
        // Stops the server so its port is not held past the test.
        server.stop();
    }

    @Test
    public void fileArrivesWithItsBytesAndProgress() throws Exception {
        String url = base + "level1.pak";
        File dir = new File(app.getFilesDir(), "game");
        Events events = new Events();
        // The file is to be written into dir under the given name; the test expects startDownload
        // to accept a URL the server serves.
        assertTrue(DownloadCallbackHandler.getInstance().startDownload(url, "level1.pak", dir.getPath(), events));
        // Waits up to 20 seconds for completion or failure; a timeout fails the test.
        assertTrue(events.done.await(20, TimeUnit.SECONDS));

        File file = new File(dir, "level1.pak");
        assertEquals("started", events.events.get(0));
        assertEquals("completed " + file, events.events.get(events.events.size() - 1));
        assertFalse(events.progress.isEmpty());
        // The last progress report must be exactly 100.
        assertEquals(100, (int) events.progress.get(events.progress.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));

        // The task is kept done in the download table, and the service hands out its file.
        assertEquals(DownloadTask.STATUS_COMPLETED, DownloadTaskStore.findByUrl(url).getStatus());
        final File[] found = new File[1];
        // found is read right after the call returns, so the test expects the lookup to answer
        // synchronously.
        DownloadCallbackHandler.getInstance().getDownloadedFile(url, new ValueCallback<File>() {
            @Override
            public void onReceiveValue(File value) {
                found[0] = value;
            }
        });
        assertEquals(file, found[0]);
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        // level2.pak was never written to the server folder, so the request gets a 404.
        String url = base + "level2.pak";
        Events events = new Events();
        DownloadCallbackHandler.getInstance().startDownload(url, "level2.pak",
                new File(app.getFilesDir(), "game").getPath(), events);
        assertTrue(events.done.await(20, TimeUnit.SECONDS));

        assertEquals("failed", events.events.get(events.events.size() - 1));
        // The failed task stays with the manager and keeps the HTTP status as its error code.
        DownloadTask task = DownloadManager.getInstance().getTask(url);
        assertEquals(DownloadTask.STATUS_FAILED, task.getStatus());
        assertEquals(404, task.getErrorCode());
        // Starts as a non-null marker, so assertNull proves the callback ran and passed null
        // rather than never being called.
        final Object[] found = { "unset" };
        DownloadCallbackHandler.getInstance().getDownloadedFile(url, new ValueCallback<File>() {
            @Override
            public void onReceiveValue(File value) {
                found[0] = value;
            }
        });
        assertNull(found[0]);
    }
}
