package com.tencent.mgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mgame.app.startup.BootFlagStore;
import com.tencent.mgame.domain.bussiness.qqsupport.EnterPasswordActivity;
import com.tencent.mgame.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: mvn -q test -Dtest=StartApp. It starts the stand-in servers, points the
 * app's settings at them, launches the app as Android does (the Application, then the launcher
 * activity), follows the activities the app starts while running its main looper, and saves a
 * picture of each screen to target/screens/, printing what each shows. It stops at a screen that
 * waits for the user (the login screen without an account) or at one that is not in the build.
 * With -Dstart.qq=ACCOUNT:PASSWORD (or START_QQ in the environment) it logs in on the login
 * screen as a user would, through the QQ button and the password page, and goes on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        File screens = new File("target/screens");
        String qq = System.getProperty("start.qq", System.getenv("START_QQ"));
        // The screens under the shown one, each the one that started the screen above it.
        List<Activity> below = new ArrayList<Activity>();
        AppRunner runner = new AppRunner(new File("target/log-uploads"));
        try {
            System.out.println("stand-ins: WUP " + runner.wupUrl + " (stubs/server/data/wup.json), WeChat OAuth "
                    + runner.weixinUrl + " (stubs/server/data/weixin.json), log upload " + runner.logUrl
                    + ", plugin list " + runner.pluginListUrl + " (stubs/server/data/plugins)");
            Activity screen = runner.launch();
            // The Application's first start in the main process adds the launcher shortcut once.
            for (Intent sent : runner.shortcuts()) {
                Intent opens = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                System.out.println("first start: install-shortcut broadcast sent: \""
                        + sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME) + "\", opening "
                        + opens.getComponent().getClassName() + (BootFlagStore.hasBootFlag(runner.app,
                        BootFlagStore.FLAG_ADD_SHORTCUT) ? "" : "; boot flag set"));
            }
            for (int n = 1; screen != null; n++) {
                // The first drawing is what starts the splash screen's work.
                String name = screen.getClass().getSimpleName();
                File file = new File(screens, String.format("%02d-%s.png", n, name));
                runner.save(runner.draw(screen), file);
                System.out.println("screen " + n + ": " + name + " -> " + file + "\n  shows: "
                        + (AppRunner.texts(screen).isEmpty() ? "a full-screen picture, no text" : AppRunner.texts(screen)));

                if (qq != null && screen instanceof LoginActivity) {
                    System.out.println("  taps " + screen.getString(R.string.login_qq_lbl));
                    below.add(screen);
                    screen = runner.passwordPage((LoginActivity) screen);
                    continue;
                }
                if (qq != null && screen instanceof EnterPasswordActivity) {
                    String[] login = qq.split(":", 2);
                    System.out.println("  types account " + login[0] + " and the password, taps 登录");
                    AppRunner.type(screen, R.id.username, login[0]);
                    AppRunner.type(screen, R.id.password, login.length > 1 ? login[1] : "");
                    AppRunner.tap(screen, "登录");
                }
                Intent next;
                // A screen that closes hands its result to the screen under it, as Android does.
                while ((next = runner.awaitStarted("Activity", 8000, screen::isFinishing)) == null
                        && screen.isFinishing() && !below.isEmpty()) {
                    Activity under = below.remove(below.size() - 1);
                    System.out.println("  " + screen.getClass().getSimpleName() + " closes, back to "
                            + under.getClass().getSimpleName());
                    shadowOf(under).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                            shadowOf(screen).getResultIntent());
                    screen = under;
                }
                if (next == null) {
                    System.out.println("  " + screen.getClass().getSimpleName() + " waits for the user; no further screen");
                    break;
                }
                String className = next.getComponent().getClassName();
                System.out.println("  " + screen.getClass().getSimpleName() + " starts " + className + " (action " + next.getAction() + ")");
                Class<? extends Activity> type;
                try {
                    type = Class.forName(className).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("  " + className + " is not in the build yet");
                    break;
                }
                below.add(screen);
                screen = runner.start(type, next);
            }
            System.out.println("WUP calls: " + describe(runner));
        } finally {
            runner.stop();
        }
    }

    private static String describe(AppRunner runner) {
        StringBuilder calls = new StringBuilder();
        for (com.tencent.mgame.stubserver.WupServer.Call call : runner.wup.getCalls()) {
            calls.append(calls.length() == 0 ? "" : ", ").append(call.servant).append('.').append(call.function);
        }
        return calls.length() == 0 ? "none" : calls.toString();
    }
}
