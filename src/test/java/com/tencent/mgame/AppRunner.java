package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mgame.domain.bussiness.qqsupport.EnterPasswordActivity;
import com.tencent.mgame.stubserver.LogUploadServer;
import com.tencent.mgame.stubserver.PluginServer;
import com.tencent.mgame.stubserver.WeixinApiServer;
import com.tencent.mgame.stubserver.WupServer;
import com.tencent.mgame.ui.activity.LoginActivity;
import com.tencent.mgame.ui.activity.SplashActivity;
import com.tencent.mtt.log.framework.engine.LogSDKSettingManager;
import com.tencent.x5gamesdk.tbs.common.setting.TbsSettings;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app on Robolectric as a device would, for StartApp and the start-up tests: starts the
 * stand-in servers, points the app's settings at them, starts activities from the intents the app
 * sends, runs the main looper while the app's worker threads answer, draws a screen the way the
 * display does and tells what it shows.
 */
public final class AppRunner {
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    final Application app;
    final WupServer wup;
    final WeixinApiServer weixin;
    final LogUploadServer logs;
    final PluginServer plugins;
    final String wupUrl;
    final String weixinUrl;
    final String logUrl;
    final String pluginListUrl;
    private final List<Intent> started = new ArrayList<Intent>();

    /** The application is already created (by Robolectric, from the manifest); the settings follow. */
    AppRunner(File logDir) throws IOException {
        app = RuntimeEnvironment.getApplication();
        wup = new WupServer(new File("stubs/server/data/wup.json"));
        wupUrl = "http://127.0.0.1:" + wup.start(0);
        weixin = new WeixinApiServer(new File("stubs/server/data/weixin.json"));
        weixinUrl = "http://127.0.0.1:" + weixin.start(0);
        logs = new LogUploadServer(logDir);
        logUrl = "http://127.0.0.1:" + logs.start(0) + "/upload";
        plugins = new PluginServer(new File("stubs/server/data/plugins"));
        pluginListUrl = "http://127.0.0.1:" + plugins.start(0) + "/plugins.json";

        // Proxy mode 1: start-up copies wup_proxy_server to the address the WUP client uses.
        SettingsManager.getInstance(app).setProxyMode(1);
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("wup_proxy_server", wupUrl)
                .putString(SettingsManager.KEY_WUP_PROXY_URL, wupUrl)
                .putString("wx_api_host", weixinUrl)
                .commit();
        LogSDKSettingManager.getInstance().setSettingString(LogSDKSettingManager.KEY_LOG_UPLOAD_URL, logUrl);
        app.getSharedPreferences(TbsSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TbsSettings.KEY_PLUGIN_LIST_URL, pluginListUrl).commit();
    }

    /** A new app process with the account a QQ login leaves behind; the holders' singletons start over. */
    static AppRunner withQqAccount(File logDir, Object[][] holders) throws Exception {
        saveQqAccount(RuntimeEnvironment.getApplication());
        newProcess(holders);
        return new AppRunner(logDir);
    }

    /**
     * A new test is a new process: the singletons in the fields ({class, name}) start over, or take
     * the process's first value ({class, name, value}); the stored data stays.
     */
    static void newProcess(Object[][] holders) throws Exception {
        for (Object[] holder : holders) {
            Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[1]);
            field.setAccessible(true);
            field.set(null, holder.length > 2 ? holder[2] : null);
        }
    }

    /** The account a QQ login leaves behind (uin 10001, QB id qb1000001): the app's record and the login SDK's. */
    static void saveQqAccount(Context app) {
        saveQqAccount(app, "qb1000001");
    }

    static void saveQqAccount(Context app, String qbid) {
        app.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE).edit().putInt("account_type", 1)
                .putString("account_uin", "10001").putString("account_qbid", qbid).commit();
        app.getSharedPreferences("HOST_WT_ACCOUNT", Context.MODE_PRIVATE).edit().putString("uin", "10001").commit();
    }

    void stop() {
        wup.stop();
        weixin.stop();
        logs.stop();
        plugins.stop();
    }

    /** Starts the given WUP stand-in and points the app's WUP client at it. */
    void useWup(WupServer server) throws IOException {
        String url = "http://127.0.0.1:" + server.start(0);
        app.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SettingsManager.KEY_WUP_PROXY_URL, url).putString("wup_proxy_server", url).commit();
    }

    /** The launcher's intent to the app's launcher activity. */
    SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app, SplashActivity.class.getName());
        return start(SplashActivity.class, intent);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Runs the main looper (its clock included) until the condition holds; false on time-out. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Lets the main looper and the app's worker threads run for a while. */
    public static void settle(long millis) {
        await(() -> false, millis);
    }

    /** The next activity the app starts whose class name ends with the name; null on time-out. */
    Intent awaitStarted(final String name, long millis) {
        return awaitStarted(name, millis, () -> false);
    }

    /** As awaitStarted(name, millis), but null as soon as the other condition holds. */
    Intent awaitStarted(final String name, long millis, final BooleanSupplier orUntil) {
        final Intent[] found = new Intent[1];
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    started.add(next);
                }
                for (Intent intent : started) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith(name)) {
                        started.remove(intent);
                        found[0] = intent;
                        return true;
                    }
                }
                return orUntil.getAsBoolean();
            }
        }, millis);
        return found[0];
    }

    /** The launcher shortcuts the app has asked for, in order. */
    List<Intent> shortcuts() {
        List<Intent> sent = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /** Taps the QQ button of the login screen and opens the password page it asks for. */
    EnterPasswordActivity passwordPage(LoginActivity login) {
        tap(login, login.getString(R.string.login_qq_lbl));
        Intent intent = awaitStarted("EnterPasswordActivity", 5000);
        assertNotNull(intent);
        assertEquals(1982, shadowOf(login).getNextStartedActivityForResult().requestCode);
        return start(EnterPasswordActivity.class, intent);
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Lays the window out at the screen size and draws it, as the display does. */
    Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    void save(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown texts of the screen, in layout order; fields give their hint when empty. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                texts.add(shown);
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add("<picture>");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps the text's nearest clickable view, as a finger on the text would. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
