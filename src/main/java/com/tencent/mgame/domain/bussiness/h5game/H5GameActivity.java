/*
 * Game screen that runs in its own process on top of the SDK base activity. onCreate stores a weak
 * static reference, starts crash reporting and registers the account-expired receiver. It also
 * installs this package's web view, view, logger and play-state hooks into the SDK holders, and
 * those hooks call back into this activity. finish broadcasts the game exit with the launch info
 * and, unless the start bundle says otherwise, returns to MainActivity. reportPlayEvent combines
 * SDK play events with the user fields that H5GameLauncher put into the start bundle.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.h5game.sdk.H5GameBaseActivity;
import com.tencent.h5game.sdk.host.LoggerHolder;
import com.tencent.h5game.sdk.host.ViewFactoryHolder;
import com.tencent.h5game.sdk.host.WebViewFactoryHolder;
import com.tencent.mgame.app.CrashReporter;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.ui.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class H5GameActivity extends H5GameBaseActivity {
    public static final String ACTION_BROADCAST_GAME_EXIT = "com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT";
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_PLAY_TIME = "play_time";
    private BroadcastReceiver exitReceiver;
    /**
     * Held weakly so a finished activity can still be garbage-collected. getInstanceIfExist
     * returns null before the first onCreate and after the instance has been collected.
     */
    private static WeakReference sInstance;

    static {
        sInstance = null;
    }

    public H5GameActivity() {
    }

    @Override
    protected boolean shouldAutoStart() {
        return false;
    }

    @Override
    public void doHostConfiguration() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance overwrites the reference to an older one.
        sInstance = new WeakReference(this);
        CrashReporter.getInstance().init(this.getApplicationContext());
        // Registered here and unregistered in onDestroy. Only this app's broadcasts reach it.
        this.exitReceiver = new AccountExpiredReceiver(this);
        IntentFilter filter = new IntentFilter("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // RECEIVER_NOT_EXPORTED is defined only from API 33. Below that, the receiver is
            // guarded by a permission named after the package, and only senders holding that
            // permission can deliver to it.
            this.registerReceiver(this.exitReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Each of these hooks keeps a reference to this activity and calls back into it.
        WebViewFactoryHolder.setWebViewFactory(new H5UserAgentProvider(this));
        ViewFactoryHolder.setViewFactory(new ImageViewFactory(this));
        LoggerHolder.setLogger(new BrowserNavigator(this));
        com.tencent.mtt.game.base.GamePlayStateRegistry.getInstance().setListener(new GameEventListener(this));
    }

    @Override
    public void finish() {
        // Guards the broadcast so a repeated finish() sends it once.
        if (!this.isFinishing()) {
            Intent intent = new Intent("com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT");
            com.tencent.mtt.game.api.StartParams params = this.getGameStartInfo();
            // Game fields are added only when the start info has a non-empty app id; otherwise the
            // broadcast still goes out, with no extras.
            if (params != null && !TextUtils.isEmpty(params.appId)) {
                intent.putExtra("game_id", params.appId);
                intent.putExtra("channel", params.path);
                intent.putExtra("play_time", com.tencent.mtt.game.stat.PlayerStatistics.getInstance().getPlayTime());
            }

            this.sendBroadcast(intent);
        }

        Bundle bundle = this.getExtraBundle();
        // H5GameLauncher stores this flag as the negation of its returnToMain argument. A missing
        // bundle or a missing flag means MainActivity is started.
        if (bundle == null || !bundle.getBoolean("no_start_mainactivity", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // An existing MainActivity is brought forward rather than duplicated.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivity(intent);
        }

        // super.finish runs last, after isFinishing was read above. Calling it first would make
        // isFinishing true and suppress the exit broadcast.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the clearing let a second pass skip unregistering; unregistering
        // twice would throw IllegalArgumentException.
        if (this.exitReceiver != null) {
            this.unregisterReceiver(this.exitReceiver);
            this.exitReceiver = null;
        }
    }

    @Override
    public boolean isRunningInNewProcess() {
        return true;
    }

    // Reports a game lifecycle event together with the launching user's data from the start bundle.
    final void reportPlayEvent(long processId, String gameId, long playTime, int status) {
        // Defaults used when there is no bundle. If the bundle exists but lacks "login_type",
        // getInt returns 0, not -1.
        int loginType = -1;
        String qbid = "";
        String uin = "";
        String channel = "";
        Bundle bundle = null;
        bundle = getExtraBundle();
        if (bundle != null) {
            qbid = bundle.getString("qbid", "");
            channel = bundle.getString("ch", "");
            loginType = bundle.getInt("login_type");
            uin = bundle.getString("uin", "");
        }

        Map data = new HashMap();
        // All values are sent as strings: status 2, run id 42 and play time 1500 become "2", "42"
        // and "1500".
        data.put("status", String.valueOf(status));
        data.put("run_id", String.valueOf(processId));
        data.put("game_id", gameId);
        data.put("play_time", String.valueOf(playTime));
        // Reported as event type 6, together with the channel and user fields from the bundle.
        EventReporter.reportEventWithUser(6, data, channel, qbid, loginType, uin);
    }

    public static H5GameActivity getInstanceIfExist() {
        return sInstance != null ? (H5GameActivity)sInstance.get() : null;
    }
}
