package com.tencent.mgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.data.AmsInfoDataManager;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.ExchangeRecordData;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.MallData;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.RoleDataManager;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What the home flows and mall tests share: the WUP stand-in answering from a copy of its data
 * file that a test may change (as the server's state would), a saved account, a fresh set of
 * the app's singletons, and the dialogs on screen (AppRunner runs the main looper).
 */
final class FlowFixture {

    final Context app = RuntimeEnvironment.getApplication();
    final File data;
    final WupServer wup;

    FlowFixture(File dir) throws Exception {
        newProcess();
        data = new File(dir, "wup.json");
        Files.copy(new File("stubs/server/data/wup.json").toPath(), data.toPath());
        wup = new WupServer(data);
        String url = "http://127.0.0.1:" + wup.start(0);
        SettingsManager.getInstance(app).setProxyMode(1);
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("wup_proxy_server", url).putString(SettingsManager.KEY_WUP_PROXY_URL, url).commit();
    }

    void stop() {
        wup.stop();
    }

    /** A new test is a new process: the app's singletons start over (the stored data stays). */
    static void newProcess() throws Exception {
        Object[][] holders = {{AccountManager.class, "instance"}, {QqLoginManager.class, "instance"},
                {WeixinLogin.class, "instance"}, {PointsManager.class, "sInstance"}, {MallData.class, "instance"},
                {ExchangeRecordData.class, "instance"}, {AmsInfoDataManager.class, "instance"},
                {RoleDataManager.class, "instance"}, {GiftManager.class, "instance"},
                {UserAppsManager.class, "instance"}, {CircleLoginManager.class, "sInstance"},
                {PreloadManager.class, "instance"}};
        AppRunner.newProcess(holders);
    }

    /** The account a QQ login leaves behind (uin 10001): the app's record and the login SDK's. */
    void qqAccount() {
        qqAccount("qb1000001");
    }

    void qqAccount(String qbid) {
        AppRunner.saveQqAccount(app, qbid);
    }

    /** The account a WeChat login leaves behind. */
    void weixinAccount() {
        app.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE).edit().putInt("account_type", 2)
                .putString("account_uin", "wx-open-1000001").putString("account_qbid", "qb1000002").commit();
        app.getSharedPreferences("HOST_WX_ACCOUNT", Context.MODE_PRIVATE).edit().putString("openId", "wx-open-1000001")
                .putString("unionId", "wx-union-1000001").putString("accessToken", "wx-access-token-1")
                .putString("nickName", "Player One").commit();
    }

    /** Sets a field of the struct the stand-in answers the call with ("servant.function"). */
    void answer(String call, String field, Object value) throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        all.getJSONObject(call).getJSONObject("values").getJSONObject("stRsp").put(field, value);
        Files.write(data.toPath(), all.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    /** The requests of the function that reached the stand-in, oldest first. */
    <T> List<T> requests(String function, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (WupServer.Call call : wup.getCalls()) {
            if (function.equals(call.function)) {
                found.add(type.cast(call.values.get("stReq")));
            }
        }
        return found;
    }

    /** The newest dialog of the type that is on the screen, or null. */
    static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** Waits for a dialog of the type to show; fails on time-out. */
    static <T extends Dialog> T awaitDialog(final Class<T> type) {
        if (!AppRunner.await(() -> showing(type) != null, 10000)) {
            throw new AssertionError("no " + type.getSimpleName() + " showed");
        }
        return showing(type);
    }

    /** The shown texts of the dialog, in layout order. */
    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the text's nearest clickable view in the dialog, as a finger on the text would; what
     * the tap posts runs (a finger does not tap twice within one frame).
     */
    static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(dialog));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
