/*
 * Exercises the game player view end to end. setUp copies a game description and pages into a
 * temporary folder served by a local game-description server, stores that server's URL in the SDK
 * settings, initializes the SDK and opens an activity. play builds a player view with a recording
 * host callback and a recording GameBridge proxy, then gives it start parameters, which makes it
 * request the description and load the game page. Helpers find views by type or visible text,
 * drive the page's load callbacks and open the float menu. The tests cover a successful load, a
 * failed description with retry, back during loading, and the menu's share and exit items.
 */
package com.tencent.mtt.game.internal.gameplayer;

import static com.tencent.mgame.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.h5game.sdk.priv.SdkInitializer;
import com.tencent.mgame.stubserver.GameInfoServer;
import com.tencent.mtt.game.api.GameCallback;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.VideoEngine;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.internal.gameplayer.loading.GameInfoLoader;
import com.tencent.mtt.game.internal.gameplayer.loading.GamePlayerView;
import com.tencent.mtt.game.internal.gameplayer.menu.HoverButton;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game player as a host uses it: a player view from VideoEngine's manager, given a game's
 * start parameters, loads the game's description from the game-description stand-in, starts the
 * engine it names (the built-in H5 engine) and shows the game page; the loading screen, its retry
 * and back, and the float menu over the running game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePlayerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * The folder the server serves descriptions and pages from; copyGame can add to it during a
     * test.
     */
    private File games;
    private GameInfoServer server;
    /**
     * Server root without a trailing slash; paths such as /pages/h5demo.html are appended to it.
     */
    private String base;
    private Activity activity;
    /** What the host heard: "result:<loaded>" for each onResult. */
    private final List<String> host = new ArrayList<String>();
    /** The GameBridge calls: method name and arguments. */
    private final List<List<Object>> bridge = new ArrayList<List<Object>>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        games = tmp.newFolder("games");
        copyGame("h5demo", "h5demo");
        File pages = new File(games, "pages");
        pages.mkdirs();
        // A relative path, so the tests must run from a directory that contains stubs/server/data.
        for (File page : new File("stubs/server/data/games/pages").listFiles()) {
            Files.copy(page.toPath(), new File(pages, page.getName()).toPath());
        }
        server = new GameInfoServer(games);
        base = "http://127.0.0.1:" + server.start(0);
        // The description loader reads its server URL from these settings. The URL is committed,
        // which writes synchronously, before the SDK is initialized.
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(GameInfoLoader.KEY_GAME_INFO_URL, base).commit();
        SdkInitializer.initSdk(app);
        SdkContext.appContext = app;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Copies a stored description under a new id by rewriting its gameId field. The replace only
     * matches the exact text "gameId": "<from>", so a file spaced otherwise keeps its old id.
     */
    private void copyGame(String from, String id) throws Exception {
        String json = new String(Files.readAllBytes(new File("stubs/server/data/games", from + ".json").toPath()),
                StandardCharsets.UTF_8).replace("\"gameId\": \"" + from + "\"", "\"gameId\": \"" + id + "\"");
        Files.write(new File(games, id + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A player view on the activity, as GamePlayerController makes one, started on the game. */
    private GamePlayerView play(String gameId) {
        GamePlayerView view = (GamePlayerView) VideoEngine.getInstance().getVideoManager().createGamePlayerView(activity);
        view.setCallback(new GameCallback() {
            @Override
            public void onResult(JSONObject data, boolean loaded) {
                host.add("result:" + loaded);
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onIntent(Intent intent, boolean hook) {
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }
        });
        // The proxy records every GameBridge call as its method name followed by its arguments. It
        // answers false for boolean methods and null for all others.
        view.setConfig((GameBridge) Proxy.newProxyInstance(GameBridge.class.getClassLoader(),
                new Class<?>[]{GameBridge.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<Object>();
                    call.add(method.getName());
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    bridge.add(call);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        // Attached to the activity before start, so the view, and later the float menu, live in
        // its window.
        activity.setContentView(view);
        StartParams params = new StartParams();
        params.appId = gameId;
        // Sent as ch=c1 in the description request, as the first test checks.
        params.path = "c1";
        view.setStartParams(params);
        return view;
    }

    /**
     * Depth-first search returning the first view of the type, the root included, or null if there
     * is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        // Only shown views count, so a hidden label with the same text is not matched.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game page the engine loaded, once it is there. */
    private WebView awaitPage(GamePlayerView view) {
        String runUrl = base + "/pages/h5demo.html";
        // Waits, with a 10000 ms limit passed to await, until a web view exists and its last
        // loaded URL is the game page.
        assertTrue(await(() -> find(view, WebView.class) != null
                && runUrl.equals(shadowOf(find(view, WebView.class)).getLastLoadedUrl()), 10000));
        return find(view, WebView.class);
    }

    /** The page loads as the web view reports it; the engine then ends the loading screen. */
    private void finishPage(GamePlayerView view, WebView page) {
        String runUrl = base + "/pages/h5demo.html";
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The shadow web view only records the URL, so the client's start and finish callbacks are
        // called by hand to complete the load.
        client.onPageStarted(page, runUrl, null);
        client.onPageFinished(page, runUrl);
        assertTrue(await(() -> !view.isLoading(), 10000));
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    /** Taps the float ball once the menu has settled, and waits for the item with the type. */
    private View expandMenuTo(int itemType) {
        assertTrue(await(() -> find(decor(), HoverButton.class) != null, 10000));
        // Gives the menu 3 s of looper time to settle before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HoverButton ball = find(decor(), HoverButton.class);
        long now = SystemClock.uptimeMillis();
        // Down and up at (10, 10), 50 ms apart, so the ball sees a tap at one point.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // item views have the item's type plus 768 as id
        assertTrue(await(() -> decor().findViewById(itemType + 768) != null
                && decor().findViewById(itemType + 768).isShown(), 10000));
        // One more second of looper time lets the menu finish opening before the item is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return decor().findViewById(itemType + 768);
    }

    @Test
    public void aGameOfTheH5EngineLoadsItsPageAndTheLoadingScreenGoes() {
        GamePlayerView view = play("h5demo");
        // The request carries the game id and the channel set in play.
        assertTrue(await(() -> server.getRequests().contains("/game?gameId=h5demo&ch=c1"), 10000));
        WebView page = awaitPage(view);
        // The engine's view is the first child, a web view or a wrapper around one, whichever
        // web view factory the host installed.
        assertEquals(page, find(view.getChildAt(0), WebView.class));
        // The page is loaded but not yet finished, so the loading screen is still up.
        assertTrue(view.isLoading());

        finishPage(view, page);
        // Only the engine's view remains, so the loading screen was removed.
        assertEquals(1, view.getChildCount());
        assertEquals(page, find(view.getChildAt(0), WebView.class));
    }

    @Test
    public void aDescriptionThatFailsShowsTheErrorAndRetryLoadsIt() throws Exception {
        // No later.json exists yet, so the description request fails and the error text appears.
        GamePlayerView view = play("later");
        assertTrue(await(() -> text(view, "游戏信息获取失败") != null, 10000));
        assertEquals(null, find(view, WebView.class));

        // The description now exists under the id later, so the retry can succeed.
        copyGame("h5demo", "later");
        text(view, "重新加载").performClick();
        awaitPage(view);
        // Two requests: the failed one plus the retry.
        assertEquals(2, server.getRequests().size());
        assertEquals(null, text(view, "游戏信息获取失败"));
    }

    @Test
    public void backWhileLoadingLeavesTheGameUnloaded() {
        GamePlayerView view = play("h5demo");
        awaitPage(view);
        assertTrue(view.isLoading());

        // The view consumes back while loading; the host hears one result with loaded false and
        // the view is emptied.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("result:false"), host);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void theFloatMenuSharesTheGameAndItsExitEndsIt() throws Exception {
        GamePlayerView view = play("h5demo");
        finishPage(view, awaitPage(view));

        // Clicking the item with type 4 must produce a submitStat call on the bridge.
        expandMenuTo(4).performClick();
        List<Object> share = null;
        // Keeps the last submitStat call in case the bridge hears several.
        for (List<Object> call : bridge) {
            if ("submitStat".equals(call.get(0))) {
                share = call;
            }
        }
        assertNotNull(share);
        // No platform is named (0), so the host shows its picker; its answer ends the share.
        assertEquals(Arrays.asList("submitStat", base + "/pages/h5demo.html", base + "/pages/h5demo-icon.png",
                "Sample H5 game", "我正在玩Sample H5 game快来和我一块玩吧!", 0), share.subList(0, 6));
        ((ValueCallback) share.get(6)).onReceiveValue(new JSONObject().put("result", 0).put("toApp", 1));
        assertTrue(host.isEmpty());

        // The item with type 5 ends the game: the host hears loaded true and the float ball is
        // removed.
        expandMenuTo(5).performClick();
        assertEquals(Arrays.asList("result:true"), host);
        assertEquals(null, find(decor(), HoverButton.class));
        assertFalse(view.isLoading());
    }
}
