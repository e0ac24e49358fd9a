/*
 * Runs the plugin service inside the test process and asks it for two listed plugins. setUp clears
 * the plugin and download singletons and serves two plugin folders and a plugin list from a local
 * server. It also points the settings at that list and makes binding the plugin service action
 * return BaseService's binder. prepare starts a PluginGame and pumps the main looper until the
 * listener hears prepared or failed. The first plugin must arrive with its files and list data;
 * the second must be refused and leave no install folder.
 */
package com.tencent.mtt.game.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.h5game.sdk.priv.TbsPluginAdapter;
import com.tencent.mgame.app.BaseService;
import com.tencent.mgame.stubserver.PluginServer;
import com.tencent.mtt.game.base.api.PluginDownloadTask;
import com.tencent.mtt.game.base.api.PluginTaskListener;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.plugin.PluginBinder;
import com.tencent.x5gamesdk.common.plugin.PluginManager;
import com.tencent.x5gamesdk.common.plugin.ServiceRegistry;
import com.tencent.x5gamesdk.download.DownloadDBHelper;
import com.tencent.x5gamesdk.download.DownloadTaskStore;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;
import com.tencent.x5gamesdk.tbs.common.setting.TbsSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A game plugin asked for through PluginGame, the way the game library asks: the plugin service
 * fetches the list from the plugin server stand-in, downloads the package, checks its MD5 and
 * installs it into the plugin's folder, and the caller hears each step. The service runs in this
 * process as BaseService runs it in ":plugin".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginGameTest {

    private Context app;
    private PluginServer server;

    /** What a PluginTaskListener heard, in order. */
    static class Events implements PluginTaskListener {
        final List<String> events = new ArrayList<String>();
        /**
         * Set by the terminal callbacks and polled by prepare's loop; volatile makes the write
         * visible to that loop.
         */
        volatile boolean finished;
        String loadedPath;

        @Override
        public synchronized void onStarted(PluginDownloadTask task) {
            events.add("started");
        }

        @Override
        public synchronized void onMessage(PluginDownloadTask task, String message) {
            events.add("downloaded");
        }

        @Override
        public synchronized void onProgress(PluginDownloadTask task, int progress) {
            // Progress can be reported many times; only the first report is recorded, so the
            // expected event list stays fixed.
            if (!events.contains("progress")) {
                events.add("progress");
            }
        }

        @Override
        public synchronized void onStateChanged(PluginDownloadTask task, int state) {
            // The state is kept in the entry, so an unexpected stop shows up in the event list.
            events.add("stopped " + state);
        }

        @Override
        public synchronized void onPrepared(PluginDownloadTask task) {
            events.add("prepared");
            finished = true;
        }

        @Override
        public synchronized void onFailed(PluginDownloadTask task, int code, int raw) {
            events.add("failed " + code + " " + raw);
            finished = true;
        }

        @Override
        public synchronized void onLoaded(PluginDownloadTask task, String path) {
            events.add("loaded");
            loadedPath = path;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkContext.appContext = app;
        // Each class must declare a static field named instance. Clearing them means singletons
        // left by an earlier test are rebuilt for this one.
        for (Class<?> type : new Class<?>[] { PluginManager.class, PluginBinder.class, ServiceRegistry.class,
                DownloadManager.class, DownloadDBHelper.class }) {
            GameDownloadTest.reset(type, "instance");
        }
        DownloadTaskStore.dbHelper = null;

        File data = new File(app.getCacheDir(), "server");
        new File(data, "puzzle").mkdirs();
        new File(data, "racer").mkdirs();
        Files.write(new File(data, "puzzle/index.html").toPath(), "<p>puzzle</p>".getBytes("UTF-8"));
        Files.write(new File(data, "racer/index.html").toPath(), "<p>racer</p>".getBytes("UTF-8"));
        // Each entry's file names a served folder. Puzzle, version 3, has no md5 field. Racer
        // lists an md5 value that its downloaded package is checked against.
        Files.write(new File(data, "plugins.json").toPath(), ("{\"plugins\":["
                + "{\"packageName\":\"com.tencent.qb.plugin.puzzle\",\"name\":\"Puzzle\",\"version\":\"3\",\"file\":\"puzzle\"},"
                + "{\"packageName\":\"com.tencent.qb.plugin.racer\",\"name\":\"Racer\",\"version\":\"1\",\"file\":\"racer\","
                + "\"md5\":\"00000000000000000000000000000000\"}]}").getBytes("UTF-8"));
        server = new PluginServer(data);
        int port = server.start(0);
        // The plugin service fetches its list from this URL.
        TbsSettings.getInstance(app).setPluginListUrl("http://127.0.0.1:" + port + "/plugins.json");

        // BaseService answers the plugin action with the service, which it sets up in the plugin
        // process (as here); Android hands that binder to whoever binds the action.
        PluginBinder.getInstance().init(app, app, false, new TbsPluginAdapter(), null);
        // setPackage makes the intent explicit to this app, matching what the shadow registers
        // below.
        Intent bind = new Intent(ServiceRegistry.ACTION_PLUGIN_SERVICE).setPackage(app.getPackageName());
        // create() runs the service's onCreate, then onBind gives the binder that the shadow hands
        // to anyone binding this intent.
        IBinder binder = Robolectric.buildService(BaseService.class, bind).create().get().onBind(bind);
        shadowOf((Application) app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BaseService.class), binder);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (moving the clock on) until the prepare ends. */
    private static void prepare(PluginGame game, Events events) throws InterruptedException {
        game.startPrepare();
        // Up to 250 rounds, each advancing the main looper clock by 100 ms and sleeping 20 ms.
        // That is about 25 s of looper time and at least 5 s of real time before the check below
        // fails.
        for (int i = 0; i < 250 && !events.finished; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The message prints the events heard so far if neither prepared nor failed arrived.
        assertTrue(events.events.toString(), events.finished);
    }

    @Test
    public void listedPluginIsDownloadedCheckedAndInstalledButABadOneRefused() throws Exception {
        Events events = new Events();
        PluginGame game = new PluginGame(app, "puzzle", events);
        prepare(game, events);

        // The exact list fixes the order: progress, then the message callback, then load, then
        // prepared.
        assertEquals("[started, progress, downloaded, loaded, prepared]", events.events.toString());
        File folder = new File(events.loadedPath);
        assertEquals("<p>puzzle</p>", new String(Files.readAllBytes(new File(folder, "index.html").toPath()), "UTF-8"));
        assertEquals("Puzzle", game.getPluginName());
        assertEquals(3, game.getVersion());
        // 3 is the status the test expects once a plugin is prepared; -2 below is the one after a
        // refusal.
        assertEquals(3, game.getStatus());

        // A package whose MD5 is not the listed one is not installed.
        Events refused = new Events();
        PluginGame racer = new PluginGame(app, "racer", refused);
        prepare(racer, refused);

        // The failure carries code -1 and, as raw, the plugin manager's MD5 error.
        assertEquals("failed -1 " + PluginManager.ERR_MD5, refused.events.get(refused.events.size() - 1));
        assertFalse(refused.events.contains("loaded"));
        assertNull(refused.loadedPath);
        // Install folders are named by package name beside the loaded one, so a missing racer
        // folder means nothing was installed.
        assertFalse(new File(folder.getParentFile(), "com.tencent.qb.plugin.racer").exists());
        assertEquals(-2, racer.getStatus());
    }
}
