/*
 * Drives the app's start-up and login flows end to end under Robolectric, against local servers
 * that an AppRunner made new for each test owns. Each test first resets the app's static
 * singletons (newProcess), then starts activities through the runner, types into and taps real
 * views, and polls with await or awaitStarted until the app's background work has landed. The
 * assertions read back what the app left behind: the stored account, the requests the WUP server
 * recorded, toasts, result codes and the intents it started. One test calls newProcess again
 * partway through, so its second launch sees the stored data but none of the in-memory state.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.mgame.app.startup.AppBootstrap;
import com.tencent.mgame.app.startup.BootFlagStore;
import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.domain.bussiness.qqsupport.EnterPasswordActivity;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.mgame.ui.activity.LoginActivity;
import com.tencent.mgame.ui.activity.SplashActivity;
import com.tencent.mgame.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterTokenStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app from its launcher activity through the login screen: QQ (wtlogin stand-in: password
 * page, picture code) and WeChat (an answer carried to WXEntryActivity), each ending with the
 * account id from the WUP stand-in; then a start with the saved account. The first start adds the
 * launcher shortcut, a later one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Gives each test its own folder for log uploads and scratch files, removed after the test, so
     * no test reads another's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Built in setUp and stopped in tearDown, so every test has its own servers and its own list
     * of recorded calls.
     */
    private AppRunner runner;

    /** A new test is a new process: the app's singletons start over (the stored data stays). */
    private static void newProcess() throws Exception {
        // Each row names a class and one of its static fields; the rows for AppBootstrap and
        // BootFlagStore also carry the value to put back.
        AppRunner.newProcess(new Object[][] {{AccountManager.class, "instance"}, {QqLoginManager.class, "instance"},
                {WeixinLogin.class, "instance"}, {PreloadManager.class, "instance"}, {UserAppsManager.class, "instance"},
                {CircleLoginManager.class, "sInstance"}, {GameDetailManager.class, "instance"},
                {GameTabDataCache.class, "sInstances"}, {AppBootstrap.class, "initialized", false},
                {BootFlagStore.class, "cachedFlags", -1}});
    }

    @Before
    public void setUp() throws Exception {
        // The reset runs before the app is touched, so no singleton left by an earlier test in the
        // same JVM carries over into this one.
        newProcess();
        runner = new AppRunner(tmp.newFolder("logs"));
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a failed test still releases the runner's servers.
        runner.stop();
    }

    private LoginActivity loginScreen() {
        // Opens the login screen directly with its action, skipping the splash, for tests that
        // need only the login flow.
        return runner.start(LoginActivity.class, new Intent(LoginActivity.ACTION_ACTIVITY_LOGIN));
    }

    private QBIdRequest qbIdRequest() {
        // Scans the recorded WUP calls in order and returns the request of the first getQBId call,
        // or null if the app never asked for an account id.
        for (WupServer.Call call : runner.wup.getCalls()) {
            if ("getQBId".equals(call.function)) {
                return (QBIdRequest) call.values.get("stReq");
            }
        }
        return null;
    }

    @Test
    public void noAccountLogsInWithQqThenTheSavedAccountSkipsLogin() throws Exception {
        final SplashActivity splash = runner.launch();
        runner.draw(splash);
        // The first start in the main process adds the launcher shortcut, opening the splash.
        assertTrue(runner.await(() -> runner.shortcuts().size() == 1, 5000));
        // The await above passed only with exactly one shortcut broadcast, so index 0 is that
        // broadcast.
        Intent shortcut = runner.shortcuts().get(0);
        assertEquals(runner.app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        assertEquals(SplashActivity.class.getName(), ((Intent) shortcut
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        // awaitStarted matches the started activity by this class-name fragment and gives null
        // once 5000 ms pass without a match.
        Intent toLogin = runner.awaitStarted("LoginActivity", 5000);
        assertNotNull("the splash opens the login screen when there is no account", toLogin);
        assertEquals(LoginActivity.ACTION_ACTIVITY_LOGIN, toLogin.getAction());
        LoginActivity login = runner.start(LoginActivity.class, toLogin);
        assertTrue(AppRunner.texts(login).contains(login.getString(R.string.login_wx_lbl)));

        // Goes from the login screen to the password page the way a user would, through its
        // button.
        final EnterPasswordActivity page = runner.passwordPage(login);
        AppRunner.type(page, R.id.username, "10001");
        AppRunner.tap(page, "登录");
        // An empty password is a wrong one: a toast, and the page takes another try.
        runner.await(() -> page.getString(R.string.error_incorrect_pw).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(page.getString(R.string.error_incorrect_pw), ShadowToast.getTextOfLatestToast());
        assertEquals(3, QqLoginManager.getInstance(page).getLoginState());
        // The button is enabled again, so the same page takes the second try without being
        // reopened.
        assertTrue(((Button) page.findViewById(R.id.QQLogin)).isEnabled());

        AppRunner.type(page, R.id.password, "secret");
        AppRunner.tap(page, "登录");
        final AccountManager accounts = AccountManager.getInstance(page);
        // Login finishes on background work, so this polls up to 10 s for the id that the WUP data
        // answers getQBId with.
        assertTrue(runner.await(() -> "qb1000001".equals(accounts.getQbid()), 10000));
        assertEquals("10001", accounts.getUin());
        assertEquals(1, accounts.getLoginType());
        // Checks the getQBId request the app actually sent, not just the account it stored
        // afterwards.
        QBIdRequest sent = qbIdRequest();
        assertEquals("10001", sent.a.a);
        assertFalse(((IDCenterTokenStruct) sent.b.get(5)).a.isEmpty());
        assertTrue(runner.await(page::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The logged-in broadcast lets the login screen preload and close; the splash then goes home.
        assertTrue(runner.await(login::isFinishing, 10000));
        // Robolectric does not pass results between activities on its own, so the splash receives
        // the login screen's result here by hand.
        shadowOf(splash).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
        Intent home = runner.awaitStarted("ui.activity.MainActivity", 5000);
        assertNotNull(home);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity to the front instead of
        // stacking a second one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        // Next start: the saved account goes home without the login screen.
        newProcess();
        // Same stored data, fresh singletons: start-up must now find the saved account by itself.
        SplashActivity again = runner.launch();
        runner.draw(again);
        assertNotNull(runner.awaitStarted("ui.activity.MainActivity", 10000));
        // A short window is enough here, since MainActivity has already started; this checks that
        // no login screen was started.
        assertNull(runner.awaitStarted("LoginActivity", 100));
        // The count covers both starts in this test, so the second start sent no shortcut
        // broadcast of its own.
        assertEquals(1, runner.shortcuts().size());
    }

    @Test
    public void aSecondStartWhoseRecentGamesFailSaysNoNetwork() throws Exception {
        // With an account saved before launch, start-up goes straight to MainActivity, as the
        // await below expects.
        AppRunner.saveQqAccount(runner.app);
        runner.draw(runner.launch());
        assertNotNull(runner.awaitStarted("ui.activity.MainActivity", 10000));
        final PreloadManager preload = PreloadManager.getInstance(runner.app);
        // Waits for preloading to end so the two recently played apps from the WUP data are loaded
        // before the second start.
        assertTrue(runner.await(() -> !preload.isActive(), 10000));
        assertEquals(2, UserAppsManager.getInstance().getApps().size());

        // Started again in the same process, the recently played list (getUserApps) fails.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/wup.json").toPath()),
                StandardCharsets.UTF_8));
        // Only getUserApps changes, its stRsp resultCode set to 5; every other call answers as in
        // the shared data.
        data.getJSONObject("qbopenwebserver.getUserApps").getJSONObject("values").getJSONObject("stRsp").put("resultCode", 5);
        File file = tmp.newFile("wup.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // This server is made here, so the finally below stops it.
        WupServer failing = new WupServer(file);
        try {
            runner.useWup(failing);
            // No newProcess before this launch, so the singletons keep what the first start
            // loaded.
            runner.draw(runner.launch());
            assertTrue(runner.await(() -> "没有网络".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            failing.stop();
        }
    }

    @Test
    public void wrongPictureCodeKeepsThePictureCodePage() throws Exception {
        // Set before the page opens, this preference makes the login answer ask for a picture
        // code.
        runner.app.getSharedPreferences("wlogin_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("ask_picture_code", true).commit();
        final EnterPasswordActivity page = runner.passwordPage(loginScreen());
        AppRunner.type(page, R.id.username, "10002");
        AppRunner.type(page, R.id.password, "secret");
        AppRunner.tap(page, "登录");
        // The submit button of the picture-code page shows that the page has switched.
        assertTrue(runner.await(() -> page.findViewById(R.id.btnCode) != null, 5000));
        final ImageView picture = page.findViewById(R.id.code);
        assertNotNull(picture.getDrawable());

        // A wrong code must leave the page open with the input cleared, the button enabled and no
        // account saved.
        AppRunner.type(page, R.id.inputCode, "1111");
        AppRunner.tap(page, page.getString(R.string.wtlogin_code_submit));
        runner.await(() -> page.getString(R.string.error_incorrect_code).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(page.getString(R.string.error_incorrect_code), ShadowToast.getTextOfLatestToast());
        assertEquals(5, QqLoginManager.getInstance(page).getLoginState());
        assertEquals("", ((EditText) page.findViewById(R.id.inputCode)).getText().toString());
        assertTrue(page.findViewById(R.id.btnCode).isEnabled());
        assertFalse(page.isFinishing());
        assertNull(AccountManager.getInstance(page).getCurrentAccount());
    }

    @Test
    public void weChatAnswerThroughWxEntryGetsTheAccountId() throws Exception {
        // Registering a package named com.tencent.mm lets the app's WeChat check find it, so the
        // tap below starts a login.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(runner.app.getPackageManager()).installPackage(weChat);
        LoginActivity login = loginScreen();
        AppRunner.tap(login, login.getString(R.string.login_wx_lbl));
        final AccountManager accounts = AccountManager.getInstance(login);
        assertTrue(accounts.isLoggingIn());

        // WeChat answers the app's request by starting its WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        runner.start(WXEntryActivity.class, new Intent().putExtras(extras));

        assertTrue(runner.await(() -> "qb1000001".equals(accounts.getQbid()), 10000));
        assertEquals(2, accounts.getLoginType());
        assertEquals("wx-open-1000001", accounts.getUin());
        assertEquals("Player One", accounts.getCurrentAccount().nickName);
        // The first request the OAuth server recorded must be the user-info lookup.
        assertTrue(runner.weixin.getRequests().get(0).startsWith("/sns/userinfo?"));
        assertEquals(2, qbIdRequest().a.b);
        assertEquals("wx-access-token-1", ((IDCenterTokenStruct) qbIdRequest().b.get(2)).a);
        assertTrue(runner.await(login::isFinishing, 10000));
    }
}
