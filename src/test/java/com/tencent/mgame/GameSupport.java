package com.tencent.mgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.h5game.sdk.priv.HostManager;
import com.tencent.h5game.sdk.priv.LoginManager;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.bussiness.h5game.account.AccountWebBridge;
import com.tencent.mgame.domain.bussiness.h5game.push.MsgNotifier;
import com.tencent.mgame.domain.bussiness.h5game.push.PushClient;
import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.bussiness.qqsupport.QqShare;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.stubserver.GameInfoServer;
import com.tencent.mtt.game.internal.gameplayer.loading.GameInfoLoader;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What the game tests share: a new process for each test, the game-description stand-in and the game page. */
final class GameSupport {

    private GameSupport() {
    }

    /** The app's and the SDK's singletons that a new process starts over. */
    static final Object[][] SINGLETONS = {{AccountManager.class, "instance"}, {QqLoginManager.class, "instance"},
            {WeixinLogin.class, "instance"}, {QqShare.class, "instance"}, {PreloadManager.class, "instance"},
            {UserAppsManager.class, "instance"}, {CircleLoginManager.class, "sInstance"},
            {com.tencent.mgame.domain.bussiness.login.LoginManager.class, "instance"},
            {LoginManager.class, "instance"}, {HostManager.class, "_shareInstance"},
            {AccountWebBridge.class, "instance"}, {MsgNotifier.class, "instance"},
            {PushClient.class, "instance"}, {H5GameLauncher.class, "launchInfo"}};

    /** The app's and the SDK's singletons start over (the stored data stays). */
    static void newProcess() throws Exception {
        AppRunner.newProcess(SINGLETONS);
    }

    /**
     * The game-description stand-in, serving game 1001 as the sample game of its data, with the
     * app's setting pointed at it.
     */
    static GameInfoServer startGames(File folder, Context app) throws IOException {
        File data = new File("stubs/server/data/games");
        String sample = new String(Files.readAllBytes(new File(data, "h5demo.json").toPath()), StandardCharsets.UTF_8);
        Files.write(new File(folder, "1001.json").toPath(),
                sample.replace("\"gameId\": \"h5demo\"", "\"gameId\": \"1001\"").getBytes(StandardCharsets.UTF_8));
        File pages = new File(folder, "pages");
        pages.mkdirs();
        for (File page : new File(data, "pages").listFiles()) {
            Files.copy(page.toPath(), new File(pages, page.getName()).toPath());
        }
        GameInfoServer games = new GameInfoServer(folder);
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(GameInfoLoader.KEY_GAME_INFO_URL, "http://127.0.0.1:" + games.start(0)).commit();
        return games;
    }

    /** The platform web view on the screen, or null. */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web engine reports the game page it was given as started and finished. */
    static void pageLoaded(Activity game) {
        WebView page = webView(game.getWindow().getDecorView());
        String url = shadowOf(page).getLastLoadedUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
    }
}
