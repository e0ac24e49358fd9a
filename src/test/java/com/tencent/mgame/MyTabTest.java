/*
 * Runs the home screen's my tab and the screens its rows open. Before each test an account is
 * saved to storage and the app's singletons are reset, so nothing held in memory carries over from
 * the test before. AppRunner starts activities, lays them out, waits on conditions and records the
 * calls its WUP server receives; myTab and follow chain one screen to the next through the intents
 * the app asks to start. Two tests swap in a WupServer built from an edited copy of the stored
 * server data and stop it in finally. The helpers at the end walk view trees depth first to find
 * views and texts and to tap them.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.h5game.sdk.SdkPrefs;
import com.tencent.mgame.MTT.SendFeedbackRequest;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.ModeSelector;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeReq;
import com.tencent.mgame.domain.feature.UpgradeManager;
import com.tencent.mgame.stubserver.PluginServer;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.mgame.ui.activity.AboutActivity;
import com.tencent.mgame.ui.activity.AccountActivity;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.activity.DebugActivity;
import com.tencent.mgame.ui.activity.FeedbackActivity;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.mgame.ui.dialog.MGameDialog;
import com.tencent.mgame.ui.views.CoinView;
import com.tencent.mgame.util.AppFileUtils;
import com.tencent.mgame.util.UpgradeFileProvider;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The "my" tab with a saved QQ account, against the WUP and log upload stand-ins: the account
 * page and log-out, coins and the points mall, the in-app browser, feedback, about, check for
 * update, clear cache and the debug screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context app;
    private AppRunner runner;

    /** A new test is a new process: the app's singletons start over (the stored data stays). */
    private static void newProcess() throws Exception {
        // Each pair names a class and the name of its static field to reset; that name differs
        // from class to class: instance, sInstance or sInstances.
        Object[][] holders = {{AccountManager.class, "instance"}, {QqLoginManager.class, "instance"},
                {PreloadManager.class, "instance"}, {UserAppsManager.class, "instance"},
                {CircleLoginManager.class, "sInstance"}, {GameTabDataCache.class, "sInstances"},
                {GiftManager.class, "instance"}, {ModeSelector.class, "sInstance"},
                {PointsManager.class, "sInstance"}, {UpgradeManager.class, "instance"}};
        AppRunner.newProcess(holders);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The account is written before the reset and the runner is made after it, so the
        // singletons built during the test start from the saved account.
        AppRunner.saveQqAccount(app);
        newProcess();
        runner = new AppRunner(tmp.newFolder("logs"));
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The home screen on the my tab, laid out so that its rows exist. */
    private MainActivity myTab() {
        MainActivity home = runner.start(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB_TYPE, 12));
        // The screen is drawn before returning so that taps by text can find the rows.
        runner.draw(home);
        return home;
    }

    /** Starts the activity that the app asked for last, with the app's intent. */
    private <T extends Activity> T follow(Class<T> type) {
        // Waits up to 10000 for an intent whose target has this simple name; starting the activity
        // with that same intent keeps the extras the app put on it.
        Intent intent = runner.awaitStarted(type.getSimpleName(), 10000);
        assertNotNull(type.getSimpleName() + " not started", intent);
        T activity = runner.start(type, intent);
        runner.draw(activity);
        return activity;
    }

    private List<WupServer.Call> calls(WupServer server, String function) {
        // Calls keep the order in which the server recorded them; a function that was never called
        // gives an empty list.
        List<WupServer.Call> found = new ArrayList<WupServer.Call>();
        for (WupServer.Call call : server.getCalls()) {
            if (function.equals(call.function)) {
                found.add(call);
            }
        }
        return found;
    }

    private boolean toastIs(String text) {
        // Compared this way round, a missing toast (null) reads as false rather than throwing.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutLeavesTheAccountAndReturnsToLogin() {
        MainActivity home = myTab();
        home.findViewById(1004).performClick();
        AccountActivity account = follow(AccountActivity.class);

        // Logging out finishes the account page and starts the login screen.
        AppRunner.tap(account, account.getString(R.string.lbl_logout));
        assertTrue(account.isFinishing());
        assertNotNull(runner.awaitStarted("LoginActivity", 10000));
        assertNull(AccountManager.getInstance(app).getCurrentAccount());
        // The stored id is cleared to an empty string, not removed; a removed key would return the
        // null default here.
        assertEquals("", app.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE).getString("account_qbid", null));
    }

    @Test
    public void coinsShowTheStandInsPointsAndTheRowOpensThePointsMall() throws Exception {
        MainActivity home = myTab();
        assertNotNull(findView(home.getWindow().getDecorView(), CoinView.class));
        // The balance comes from the server's queryPoints reply, so the test waits for the text
        // and then checks that the call was made.
        assertTrue(runner.await(() -> AppRunner.texts(home).contains("我的金币: 1280"), 10000));
        assertFalse(calls(runner.wup, "queryPoints").isEmpty());

        AppRunner.tap(home, home.getString(R.string.coins));
        BrowserActivity browser = follow(BrowserActivity.class);
        // The mall page that opens carries the account's id, qb1000001, as its uid.
        assertEquals("http://mall.example/duiba/index?uid=qb1000001", shadowOf(platformWebView(browser)).getLastLoadedUrl());
    }

    @Test
    public void browserTakesThePagesTitleAndGoesBackThroughItsHistory() {
        BrowserActivity browser = runner.start(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.EXTRA_URL, "http://mall.example/a"));
        android.webkit.WebView page = platformWebView(browser);
        assertEquals("http://mall.example/a", shadowOf(page).getLastLoadedUrl());

        // The page links on to a second one, whose title arrives from the page.
        page.loadUrl("http://mall.example/b");
        // Robolectric's WebView keeps no history of its own, so canGoBack is set by hand; the
        // title is then fed to the chrome client the activity installed, and the screen shows it.
        shadowOf(page).setCanGoBack(true);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "兑换记录");
        assertTrue(AppRunner.texts(browser).contains("兑换记录"));

        back(browser);
        // With history, back goes back one page in the WebView and the screen stays open.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        shadowOf(page).setCanGoBack(false);
        // Without history, the same key finishes the screen.
        back(browser);
        assertTrue(browser.isFinishing());

        BrowserActivity again = runner.start(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.EXTRA_URL, "http://mall.example/a"));
        // The close button finishes the screen even while the first page is still loaded.
        again.findViewById(R.id.browser_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void feedbackUploadsBothPicturesThenSendsTheTextAndRefusesAnEmptyText() throws Exception {
        MainActivity home = myTab();
        AppRunner.tap(home, home.getString(R.string.lbl_feedback));
        FeedbackActivity feedback = follow(FeedbackActivity.class);

        // An empty text cannot be sent: the button is off, and the screen refuses it anyway.
        TextView submit = (TextView) feedback.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        // performClick calls the listener even on a disabled view, so this reaches the screen's
        // own check of the empty text.
        submit.performClick();
        assertTrue(toastIs("反馈内容为空"));
        assertTrue(calls(runner.wup, "sendFeedback").isEmpty());

        // On Wi-Fi, where the log SDK also sends the log that a feedback asks for.
        onWifi();
        // Each pick adds one picture through the screen's add cell; the two pictures become the
        // two uploads and the two attachments checked below.
        pickPicture(feedback, picture("one.png"));
        pickPicture(feedback, picture("two.png"));
        ((EditText) feedback.findViewById(R.id.content)).setText("游戏加载太慢");
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The test waits for sendFeedback because it comes after the picture uploads, so by then
        // both uploads are recorded.
        assertTrue(runner.await(() -> !calls(runner.wup, "sendFeedback").isEmpty(), 20000));
        List<WupServer.Call> uploads = calls(runner.wup, "feedbackDataUpload");
        assertEquals(2, uploads.size());
        assertEquals("feedbackservice", uploads.get(0).servant);
        SendFeedbackRequest sent = (SendFeedbackRequest) calls(runner.wup, "sendFeedback").get(0).values.get("req");
        // The typed text travels in msgInfo.receiver.
        assertEquals("游戏加载太慢", sent.msgInfo.receiver);
        assertEquals(2, sent.msgInfo.attachments.size());
        assertTrue(runner.await(() -> feedback.isFinishing(), 10000));
        assertTrue(toastIs("反馈已提交，感谢您的支持"));
        // The log upload runs apart from the feedback call and may arrive later, hence its own
        // longer wait.
        assertTrue(runner.await(() -> !runner.logs.getUploads().isEmpty(), 30000));
    }

    @Test
    public void aFailedSendIsReportedAndTheTextKept() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/wup.json").toPath()),
                StandardCharsets.UTF_8));
        // Only the sendFeedback entry changes, to ret -1; every other function answers as in the
        // shared data file.
        data.getJSONObject("feedbackservice.sendFeedback").put("ret", -1);
        File file = tmp.newFile("wup.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        WupServer failing = new WupServer(file);
        try {
            // useWup points the runner at this server for the rest of the test, and finally stops
            // the server whether or not an assert fails.
            runner.useWup(failing);
            FeedbackActivity feedback = runner.start(FeedbackActivity.class, new Intent(app, FeedbackActivity.class));
            ((EditText) feedback.findViewById(R.id.content)).setText("没有声音");
            feedback.findViewById(R.id.submit).performClick();

            assertTrue(runner.await(() -> toastIs("反馈提交失败"), 20000));
            assertFalse(feedback.isFinishing());
            assertEquals("没有声音", ((EditText) feedback.findViewById(R.id.content)).getText().toString());
            // The button comes back on after the failure, so the kept text can be sent again.
            assertTrue(runner.await(() -> feedback.findViewById(R.id.submit).isEnabled(), 5000));
        } finally {
            failing.stop();
        }
    }

    @Test
    public void aboutShowsTheVersionAndItsLongPressCopiesTheIdsAndUploadsTheLog() {
        MainActivity home = myTab();
        AppRunner.tap(home, home.getString(R.string.lbl_about_us));
        AboutActivity about = follow(AboutActivity.class);
        TextView info = (TextView) about.findViewById(R.id.about_app_info);
        // The info text begins with the app's name.
        assertTrue(info.getText().toString().startsWith(about.getString(R.string.app_name)));

        info.performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("渠道号："));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with the Qua2 line, has a blank line before LC, and ends with the
        // account's id.
        assertTrue(copied, copied.startsWith("Qua2: ") && copied.contains("\n\nLC: ") && copied.endsWith("QBId:qb1000001"));
        // The same long press also starts a log upload.
        assertTrue(runner.await(() -> !runner.logs.getUploads().isEmpty(), 30000));
    }

    @Test
    public void checkForUpdateOpensTheStandInsOfferAndDownloadsTheCheckedApkOrSaysNoUpdate() throws Exception {
        PluginServer files = new PluginServer(new File("stubs/server/data/upgrade"));
        // Port 0 lets the file server take a free port; start returns that port, and the package
        // address is built from it.
        String apk = "http://127.0.0.1:" + files.start(0) + "/files/mgame-update.apk";
        File file = tmp.newFile("wup.json");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/wup.json").toPath()),
                StandardCharsets.UTF_8));
        JSONObject offer = data.getJSONObject("upgrade.upgrade").getJSONObject("values").getJSONObject("upgradeRsp");
        // Both the main and the backup address point at the served package.
        offer.put("url", apk).put("backUpUrl", apk);
        // First no update (as the stand-in answers by default): the home screen's own silent
        // check stays silent, the row says so.
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        WupServer upgrade = new WupServer(file);
        try {
            runner.useWup(upgrade);
            // The package is fetched on Wi-Fi only.
            onWifi();
            MainActivity home = myTab();
            AppRunner.tap(home, home.getString(R.string.lbl_checkupdate));
            assertTrue(runner.await(() -> toastIs("无更新"), 10000));
            assertNull(upgradeDialog());

            // noticeType 1 turns the same reply into an offer; the file is rewritten in place, and
            // the test expects the same server to answer from it on the next check.
            offer.put("noticeType", 1);
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            // The screen is drawn again so the row is laid out for the second tap.
            runner.draw(home);
            AppRunner.tap(home, home.getString(R.string.lbl_checkupdate));
            assertTrue(runner.await(() -> upgradeDialog() != null, 10000));
            Dialog dialog = upgradeDialog();
            List<String> shown = texts(dialog.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("检测到新版本 2.0.0") && shown.contains("新版本：更快的启动，更多的小游戏。"));
            List<WupServer.Call> checks = calls(upgrade, "upgrade");
            // The home screen makes its own silent check as well, so the last upgrade call is the
            // row's, with triggeredType 1.
            assertEquals(1, ((UpgradeReq) checks.get(checks.size() - 1).values.get("upgradeReq")).triggeredType);

            // Accepting downloads the package and hands it to the installer once its MD5 matches.
            tap(dialog.getWindow().getDecorView(), "升级");
            assertFalse(dialog.isShowing());
            // A one-element array lets the lambda keep the intent it found, since a lambda can
            // only capture effectively final locals.
            final Intent[] install = new Intent[1];
            assertTrue(runner.await(() -> (install[0] = nextInstall()) != null, 20000));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The provider is registered so the content address in the install intent can be
            // queried; the first column of the result holds the file name.
            Robolectric.setupContentProvider(UpgradeFileProvider.class, UpgradeFileProvider.AUTHORITY);
            try (Cursor shared = app.getContentResolver().query(install[0].getData(), null, null, null, null)) {
                assertTrue(shared.moveToFirst());
                assertEquals("mgame-update.apk", shared.getString(0));
            }
            // The downloaded file in the upgrade folder matches the served package byte for byte.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/upgrade/mgame-update.apk").toPath()),
                    Files.readAllBytes(new File(AppFileUtils.getUpgradeDir(), "mgame-update.apk").toPath()));
        } finally {
            upgrade.stop();
            files.stop();
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolderAndShowsTheSizeButKeepsTheAccount() throws Exception {
        File cache = app.getCacheDir();
        File nested = new File(cache, "images/ab");
        nested.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(nested, "icon.png"))) {
            // 2048 bytes go into a nested folder and 1024 more into the top folder, 3072 bytes or
            // 3 KB in all, and the toast is expected to end in KB.
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.bin"))) {
            out.write(new byte[1024]);
        }
        MainActivity home = myTab();
        AppRunner.tap(home, home.getString(R.string.lbl_clear));

        // The null check comes first because no toast may have been shown yet when the wait
        // begins.
        assertTrue(runner.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("缓存已成功清理"), 10000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("KB"));
        // The images folder is removed along with the files, leaving the cache folder empty.
        assertEquals(0, cache.listFiles().length);
        assertEquals("qb1000001", app.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE).getString("account_qbid", null));
    }

    @Test
    public void theDebugScreenFromTheAvatarKeepsTheEnvironmentSwitch() {
        // The app's info is marked debuggable before the account page starts; the avatar's long
        // press is then expected to open DebugActivity.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AccountActivity account = runner.start(AccountActivity.class, new Intent(app, AccountActivity.class));
        // The avatar is taken to be the first long-clickable view that is not a TextView.
        View avatar = findLongClickable(account.getWindow().getDecorView());
        assertNotNull(avatar);
        avatar.performLongClick();
        DebugActivity debug = follow(DebugActivity.class);
        // Its dialogs are dark, so the check boxes' white labels read.
        debug.findViewById(R.id.debug_launch_game).performClick();
        TypedValue light = new TypedValue();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getContext().getTheme()
                .resolveAttribute(android.R.attr.isLightTheme, light, true));
        // resolveAttribute succeeded, and data 0 means isLightTheme is false, so the dialog's
        // theme is dark.
        assertEquals(0, light.data);

        int before = SdkPrefs.getStoredValue(app);
        debug.findViewById(R.id.debug_switch_env).performClick();
        int after = SdkPrefs.getStoredValue(app);
        // The switch moves the stored value to 2, or from 2 back to 0: 0 gives 2, 1 gives 2, and 2
        // gives 0.
        assertEquals(before != 2 ? 2 : 0, after);
        debug.findViewById(R.id.debug_show_env).performClick();
        assertTrue(toastIs("Env: " + after));
        // The switch restarts the process; the choice is in the stored settings the next one reads.
        AppRunner.settle(2500);
        // After 2500 of idle time the process has been killed, and the chosen value is still in
        // storage.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(after, SdkPrefs.getStoredValue(app));
    }

    // --- helpers ---

    private static MGameDialog upgradeDialog() {
        // Returns the first MGameDialog that Robolectric lists as shown, or null when there is
        // none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MGameDialog) {
                return (MGameDialog) dialog;
            }
        }
        return null;
    }

    private void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, which the tests need before the log send
        // and the package download.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent nextInstall() {
        Intent next;
        // Takes started intents off the queue until one views a file from UpgradeFileProvider; the
        // others are dropped, and null means none has come yet, so the caller's await tries again.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null
                    && UpgradeFileProvider.AUTHORITY.equals(next.getData().getAuthority())) {
                return next;
            }
        }
        return null;
    }

    private static android.webkit.WebView platformWebView(Activity browser) {
        // The view with the browser id may hold the platform WebView rather than be one, so the
        // tree under it is searched.
        android.webkit.WebView page = findView(browser.findViewById(R.id.browser_webview), android.webkit.WebView.class);
        assertNotNull(page);
        return page;
    }

    private static void back(Activity activity) {
        // Both key events are sent because back handling runs on the key up that follows a tracked
        // key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A PNG file of a picture, as a file picker hands it over. */
    private Uri picture(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // A 64 by 48 picture filled with one colour, saved as a PNG and handed over as a file
        // address.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the add-picture cell and answers the picker the screen starts with the picture. */
    private void pickPicture(FeedbackActivity feedback, Uri picture) {
        runner.draw(feedback);
        ViewGroup grid = (ViewGroup) feedback.findViewById(R.id.screenshots);
        // The add cell is the grid's last child, including after pictures are added.
        View add = grid.getChildAt(grid.getChildCount() - 1);
        findView(add, android.widget.ImageView.class).performClick();
        // The screen starts the picker for a result, and receiveResult answers it with the picture
        // in the result's data.
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // Searches depth first in child order, checking the view itself first, and returns null
        // when nothing in the tree has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findLongClickable(View view) {
        // TextViews are skipped so that a long-clickable label does not hide the avatar.
        if (view.isLongClickable() && !(view instanceof TextView)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findLongClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Only each view's own visibility is checked, and children are walked whatever their
        // parent's visibility, so a visible text inside a hidden group is still listed; buttons
        // and edit fields are TextViews and count too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void tap(View root, String text) {
        // Taps the first text view in tree order whose text matches exactly, visible or not; the
        // error lists only the visible texts.
        for (View view : textViews(root)) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    private static List<View> textViews(View view) {
        List<View> found = new ArrayList<View>();
        // Collects every TextView in tree order, whether visible or not.
        if (view instanceof TextView) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
