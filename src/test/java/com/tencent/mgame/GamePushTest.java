/*
 * Sends game messages as PUSH_MESSAGE broadcasts and checks where they end up. In the first test,
 * a game process is listed as running and H5GameService's binder is registered for binding, so the
 * message shows on the running game's screen and no notification is posted. With no game running,
 * the message becomes notification 1000. Tapping it goes through IntentDispatcherActivity to
 * MainActivity on a given tab.
 */
package com.tencent.mgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.h5game.sdk.GameLauncher;
import com.tencent.mgame.domain.bussiness.h5game.H5GameActivity;
import com.tencent.mgame.domain.bussiness.h5game.H5GameService;
import com.tencent.mgame.stubserver.GameInfoServer;
import com.tencent.mgame.ui.activity.MainActivity;
import com.tencent.mtt.game.internal.gameplayer.menu.HoverButton;

import org.json.JSONException;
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

import java.util.Collections;

/**
 * A game message pushed to the app (push SDK stand-in: a PUSH_MESSAGE broadcast): a running game
 * shows it; without a game it becomes a notification whose tap opens the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePushTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AppRunner runner;
    private GameInfoServer games;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GameSupport.newProcess();
        // This runner is made without a saved account, unlike the launch tests.
        runner = new AppRunner(tmp.newFolder("logs"));
    }

    @After
    public void tearDown() {
        runner.stop();
        // Only the first test starts a game server, so it may still be null here.
        if (games != null) {
            games.stop();
        }
    }

    /** The push service's broadcast of a game message, as the push SDK delivers it. */
    private void push(String title, String text, int menuItem) throws JSONException {
        // eMenuItem is passed through from the caller, and the message data is nested as
        // vMsgStructData inside the outer message.
        JSONObject data = new JSONObject().put("sShowTitle", title).put("sShowText", text)
                .put("eMenuItem", menuItem).put("eActionType", 0);
        JSONObject message = new JSONObject().put("eMsgStructType", 0).put("vMsgStructData", data);
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .setPackage(app.getPackageName()).putExtra("content", message.toString()));
    }

    /**
     * Skips any invisible subtree as a whole, so a view counts as shown only if it and all its
     * ancestors are VISIBLE.
     */
    private static boolean shown(View view, Class<? extends View> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPushedMessageReachesTheRunningGame() throws Exception {
        // The game runs in its process; the push binds that process's H5GameService.
        ActivityManager.RunningAppProcessInfo gameProcess = new ActivityManager.RunningAppProcessInfo();
        // The app looks for a running game by process name, so listing "<package>:game" as running
        // sends the push to the game instead of a notification.
        gameProcess.processName = app.getPackageName() + ":game";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(gameProcess));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, H5GameService.class),
                Robolectric.buildService(H5GameService.class).create().get().onBind(new Intent()));
        games = GameSupport.startGames(tmp.newFolder("games"), app);
        GameLauncher.launchGame(app, "1001", "c1", null, false, null);
        final H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertTrue(runner.await(() -> GameSupport.webView(game.getWindow().getDecorView()) != null
                && shadowOf(GameSupport.webView(game.getWindow().getDecorView())).getLastLoadedUrl() != null, 10000));
        GameSupport.pageLoaded(game);
        // The game has loaded when its float menu's ball is on the screen.
        assertTrue(runner.await(() -> shown(game.getWindow().getDecorView(), HoverButton.class), 10000));

        push("Your gift is ready", "Open the user centre to take it", 0);

        // The message title must appear as text on the game's screen within 5 seconds.
        assertTrue(runner.await(() -> AppRunner.texts(game).contains("Your gift is ready"), 5000));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The message was shown in the game only, so no notification may have been posted.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void withoutAGameItIsANotificationThatOpensTheUserCentre() throws Exception {
        push("Your gift is ready", "Open the user centre to take it", 3);

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously under id 1000, so the test polls for it.
        assertTrue(runner.await(() -> shadowOf(notifications).getNotification(1000) != null, 5000));
        Notification shown = shadowOf(notifications).getNotification(1000);
        assertEquals("Your gift is ready", shadowOf(shown).getContentTitle());
        assertEquals("Open the user centre to take it", shadowOf(shown).getContentText());
        // The notification's channel must exist, since on newer Android versions a notification
        // without one is not shown.
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));

        // Sending the content intent is the tap; its start lands in the shadow application's queue
        // of started activities.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentDispatcherActivity.class.getName(), tap.getComponent().getClassName());
        // The dispatcher must run for it to forward the tap to the home screen.
        Robolectric.buildActivity(IntentDispatcherActivity.class, tap).setup();
        Intent userCentre = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), userCentre.getComponent().getClassName());
        // The default of -1 makes a missing tab extra fail the assertion instead of passing by
        // chance.
        assertEquals(12, userCentre.getIntExtra(MainActivity.EXTRA_TAB_TYPE, -1));
    }
}
