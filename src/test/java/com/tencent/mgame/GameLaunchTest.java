/*
 * Launches game 1001 through the app's and the SDK's launchers, then checks each step through
 * Robolectric shadows. It checks the started intent and that the launch is reported as
 * reportGameAction on the runner's WUP server. It then checks that the game server gets the game's
 * description request and that the WebView loads the demo page. The test also covers the exit
 * broadcast, the return home and unbinding on destroy. playGame is shared by the page tests, which
 * call the player through the tbs_bridge JavaScript interface. pageAnswer decodes the callback URL
 * that the player loads back into the page. Each test starts a fresh runner with a saved QQ
 * account and its own game server, both stopped in tearDown.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.tencent.h5game.sdk.GameLauncher;
import com.tencent.h5game.sdk.H5GameBaseActivity;
import com.tencent.h5game.sdk.H5GameJsInterface;
import com.tencent.h5game.sdk.LaunchCallback;
import com.tencent.mgame.MTT.QBOpenWebGameActionReq;
import com.tencent.mgame.domain.bussiness.h5game.H5GameActivity;
import com.tencent.mgame.domain.bussiness.h5game.H5GameHostBridgeActivity;
import com.tencent.mgame.domain.bussiness.h5game.H5GameHostBridgeService;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.stubserver.GameInfoServer;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

import org.json.JSONArray;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A game launched from the app with a saved account: the launch reaches the game screen and is
 * reported to the WUP stand-in, the screen's player loads the game from the game-description
 * stand-in, and leaving the game says so and brings the home screen back; the game page logs in
 * with the app's account, and its share and desktop shortcut answer the page. Bad launches get their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AppRunner runner;
    private GameInfoServer games;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        runner = AppRunner.withQqAccount(tmp.newFolder("logs"), GameSupport.SINGLETONS);
        // The game server serves from its own temporary folder, so requests recorded here belong
        // only to this test.
        games = GameSupport.startGames(tmp.newFolder("games"), app);
    }

    @After
    public void tearDown() {
        runner.stop();
        games.stop();
    }

    /**
     * Collects the appId of every reportGameAction request, in the order the server received them;
     * repeats are kept.
     */
    private List<String> reportedGames() {
        List<String> ids = new ArrayList<String>();
        for (WupServer.Call call : runner.wup.getCalls()) {
            if ("reportGameAction".equals(call.function)) {
                ids.add(((QBOpenWebGameActionReq) call.values.get("stReq")).appId);
            }
        }
        return ids;
    }

    @Test
    public void aGameIdStartsTheGameScreenWhosePlayerLoadsTheGameAndLeavingGoesHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5GameLauncher.launchGame(from, "1001", "c1", "k1", true);
        Intent start = shadowOf(app).getNextStartedActivity();
        assertNotNull(start);
        assertEquals(H5GameBaseActivity.ACTION_START_GAME, start.getAction());
        assertEquals("1001", start.getStringExtra(H5GameBaseActivity.INTENT_GAME_APPID));
        // Resolving through the package manager checks the manifest's intent filter, not just the
        // intent's contents.
        ResolveInfo screen = app.getPackageManager().resolveActivity(start, 0);
        assertEquals(H5GameActivity.class.getName(), screen.activityInfo.name);
        // The report is sent asynchronously, so the test polls the server's call list.
        assertTrue(runner.await(() -> reportedGames().contains("1001"), 10000));

        ActivityController<H5GameActivity> gameScreen = Robolectric.buildActivity(H5GameActivity.class, start).setup();
        final H5GameActivity game = gameScreen.get();
        assertEquals("1001", game.getGameStartInfo().appId);
        // The channel passed to launchGame ("c1") must reach the game server's query next to the
        // id.
        assertTrue(runner.await(() -> games.getRequests().contains("/game?gameId=1001&ch=c1"), 10000));
        assertTrue(runner.await(() -> {
            // The WebView is created and loaded asynchronously, so both it and its loaded URL may
            // still be null on early polls.
            WebView page = GameSupport.webView(game.getWindow().getDecorView());
            return page != null && shadowOf(page).getLastLoadedUrl() != null
                    && shadowOf(page).getLastLoadedUrl().contains("/pages/h5demo.html");
        }, 10000));

        game.finish();
        Intent exit = null;
        // The loop keeps the last exit broadcast, so if several were sent, the newest is the one
        // checked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (H5GameActivity.ACTION_BROADCAST_GAME_EXIT.equals(sent.getAction())) {
                exit = sent;
            }
        }
        assertNotNull(exit);
        assertEquals("1001", exit.getStringExtra(H5GameActivity.EXTRA_GAME_ID));
        assertEquals("c1", exit.getStringExtra(H5GameActivity.EXTRA_CHANNEL));
        Intent home = runner.awaitStarted("ui.activity.MainActivity", 5000);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The closed screen lets go of the bridge service it bound.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        gameScreen.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void badLaunchesGetTheirCodes() {
        // Starts at 1, which no expected code equals, so each assertion below shows the callback
        // ran before launchGame returned.
        final int[] code = {1};
        LaunchCallback callback = new LaunchCallback() {
            @Override
            public void onLaunchResult(int result) {
                code[0] = result;
            }
        };
        // An id with a letter in it is refused with -5 before any context is needed.
        GameLauncher.launchGame(app, "10a1", "c1", null, false, callback);
        assertEquals(-5, code[0]);
        // A null context is refused with -2 even though the id is valid.
        GameLauncher.launchGame(null, "1001", "c1", null, false, callback);
        assertEquals(-2, code[0]);
        GameLauncher.launchGame(app, "1001", "c1", null, false, callback);
        assertEquals(0, code[0]);
        // Only the successful launch starts an activity; the earlier refusals left nothing to
        // consume.
        assertEquals("1001", shadowOf(app).getNextStartedActivity().getStringExtra(H5GameBaseActivity.INTENT_GAME_APPID));

        // A page's h5gamesdk.launchH5Game answers -1 for a launch the launcher refuses.
        H5GameJsInterface page = new H5GameJsInterface(app);
        // The JavaScript interface reports any refusal as -1, here for an id with a letter in it.
        assertEquals(-1, page.launchH5Game("42o7", "c1", null));
        assertEquals(0, page.launchH5Game("1001", "c1", null));
    }

    /** Game 1001 launched from the app, its page loaded. */
    private H5GameActivity playGame() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5GameLauncher.launchGame(from, "1001", "c1", "k1", true);
        final H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(runner.await(() -> GameSupport.webView(game.getWindow().getDecorView()) != null
                && shadowOf(GameSupport.webView(game.getWindow().getDecorView())).getLastLoadedUrl() != null, 10000));
        // Called only after the page has a loaded URL, so the test goes on with a game page that
        // is ready.
        GameSupport.pageLoaded(game);
        return game;
    }

    @Test
    public void theGamePageLogsInWithTheAppsAccount() throws Exception {
        // The app's bridge service, bound by the game library as Android would bind it.
        Intent bind = new Intent("com.tencent.tbs.gamesdk.ACTION_GAME_HOST_BRIDGE_SERVICE").setPackage(app.getPackageName());
        // Registering the service's real binder for this intent makes the game screen's
        // bindService connect in-process, so the login can reach the app's account.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, H5GameHostBridgeService.class),
                Robolectric.buildService(H5GameHostBridgeService.class, bind).create().get().onBind(bind));
        WebView page = GameSupport.webView(playGame().getWindow().getDecorView());
        MockX5JsBridge js = (MockX5JsBridge) shadowOf(page).getJavascriptInterface("tbs_bridge");

        js.nativeExec("gameplayer", "login", "cb-login", "{\"loginType\":\"qq\"}");
        JSONObject login = pageAnswer(page, "cb-login");
        assertEquals(0, login.getInt("result"));
        // The qbopenid is derived from the saved QQ account's uin, 10001.
        assertEquals("qbopenid-10001", login.getString("qbopenid"));
    }

    @Test
    public void theGamePagesShareAndShortcutAnswerThePage() throws Exception {
        final H5GameActivity game = playGame();
        final WebView page = GameSupport.webView(game.getWindow().getDecorView());
        MockX5JsBridge js = (MockX5JsBridge) shadowOf(page).getJavascriptInterface("tbs_bridge");

        // The share names no platform: the app's bridge screen shows the picker, and its answer
        // (here the picker cancelled) reaches the page.
        js.nativeExec("gameplayer", "share", "cb-share", "{\"title\":\"Star Runner\",\"url\":\"http://127.0.0.1:1/g\"}");
        final ShadowActivity.IntentForResult[] ask = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult consumes each entry it returns, so polling skips any
        // other requests until a share request appears; the assignment keeps that request for
        // later steps.
        assertTrue(runner.await(() -> (ask[0] = shadowOf(game).getNextStartedActivityForResult()) != null
                && "com.tencent.tbs.gamesdk.ACTION_SHARE".equals(ask[0].intent.getAction()), 10000));
        H5GameHostBridgeActivity bridge = Robolectric.buildActivity(H5GameHostBridgeActivity.class,
                new Intent(ask[0].intent)).setup().get();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(AppRunner.find(picker.getWindow().getDecorView(), "QQ好友"));
        // Cancelling the picker, rather than choosing an entry, makes the bridge answer -1.
        picker.cancel();
        assertTrue(runner.await(bridge::isFinishing, 10000));
        // Hands the bridge's result to the game screen as the system would; without it, the page
        // never gets its answer.
        shadowOf(game).receiveResult(ask[0].intent, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
        assertEquals(-1, pageAnswer(page, "cb-share").getInt("result"));

        // The shortcut: 确定 sends the launcher's broadcast and answers success, 取消 answers cancel.
        js.nativeExec("gameplayer", "send_to_desktop", "cb-desk", "{}");
        assertTrue(runner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, pageAnswer(page, "cb-desk").getInt("result"));
        assertTrue(runner.shortcuts().stream()
                .anyMatch(sent -> "Sample H5 game".equals(sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME))));
        // Clearing the latest alert dialog lets the next await wait for the new dialog instead of
        // matching the old one at once.
        ShadowAlertDialog.reset();
        js.nativeExec("gameplayer", "send_to_desktop", "cb-desk2", "{}");
        assertTrue(runner.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(-1, pageAnswer(page, "cb-desk2").getInt("result"));
    }

    /** The data of the page's callback, once the player has called it back. */
    private JSONObject pageAnswer(WebView page, String callbackId) throws Exception {
        // The player answers by loading javascript:tbs_bridge.callbackFromNative("id","json");, so
        // the prefix matches only the answer to this callback.
        String prefix = "javascript:tbs_bridge.callbackFromNative(\"" + callbackId + "\",";
        assertTrue(runner.await(() -> shadowOf(page).getLastLoadedUrl().startsWith(prefix), 10000));
        String url = shadowOf(page).getLastLoadedUrl();
        // The text between the first '(' and the last two characters (the closing parenthesis and
        // semicolon) is wrapped in [] and parsed as an array. Argument 1 must be a JSON string,
        // which is parsed again to take its data. For example,
        // ("cb-x","{\"data\":{\"result\":0}}"); gives {"result":0}.
        return new JSONObject(new JSONArray("[" + url.substring(url.indexOf('(') + 1, url.length() - 2) + "]")
                .getString(1)).getJSONObject("data");
    }
}
