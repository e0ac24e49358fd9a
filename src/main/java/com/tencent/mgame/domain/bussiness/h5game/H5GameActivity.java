package com.tencent.mgame.domain.bussiness.h5game;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.h5game.sdk.H5GameBaseActivity;
import com.tencent.h5game.sdk.host.c;
import com.tencent.h5game.sdk.host.d;
import com.tencent.mgame.app.CrashReporter;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.ui.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Game screen hosted by the H5 game SDK. It publishes a weakly held instance, reports play events
 * with user data from the start bundle, and broadcasts ACTION_BROADCAST_GAME_EXIT once when
 * finishing.
 */
public class H5GameActivity extends H5GameBaseActivity {
    public static final String ACTION_BROADCAST_GAME_EXIT = "com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT";
    public static final String EXTRA_GAME_ID = "game_id";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_PLAY_TIME = "play_time";
    private BroadcastReceiver exitReceiver;
    /**
     * Held weakly so this static reference never keeps a finished activity alive.
     */
    private static WeakReference sInstance;

    static {
        sInstance = null;
    }

    public H5GameActivity() {
    }

    @Override
    protected boolean a() {
        return false;
    }

    @Override
    public void doHostConfiguration() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so getInstanceIfExist sees this instance before the SDK
        // hooks below can call back.
        sInstance = new WeakReference(this);
        CrashReporter.getInstance().init(this.getApplicationContext());
        // Registered here and unregistered only in finish(), so the two must stay paired.
        this.exitReceiver = new AccountExpiredReceiver(this);
        IntentFilter filter = new IntentFilter("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED");
        this.registerReceiver(this.exitReceiver, filter);
        // These SDK registrations are static setters, and each provider keeps a strong reference
        // to this activity.
        d.a(new H5UserAgentProvider(this));
        c.a(new ImageViewFactory(this));
        com.tencent.h5game.sdk.a.a.a(new BrowserNavigator(this));
        com.tencent.mtt.game.base.b_2.a().a(new GameEventListener(this));
    }

    @Override
    public void finish() {
        // Guards the unregister and broadcast so a repeated finish() cannot unregister the
        // receiver twice, which throws IllegalArgumentException.
        if (!this.isFinishing()) {
            this.unregisterReceiver(this.exitReceiver);
            Intent intent = new Intent("com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT");
            com.tencent.mtt.game.api.StartParams params = this.getGameStartInfo();
            // Extras are attached only when the start info has a non-empty game id; otherwise the
            // exit broadcast carries no extras.
            if (params != null && !TextUtils.isEmpty(params.a)) {
                intent.putExtra("game_id", params.a);
                intent.putExtra("channel", params.b);
                intent.putExtra("play_time", com.tencent.mtt.game.stat.PlayerStatistics.getInstance().getPlayTime());
            }

            this.sendBroadcast(intent);
        }

        Bundle bundle = this.b();
        // A missing start bundle counts as "return to main"; H5GameLauncher stores the inverse of
        // returnToMain under this key.
        if (bundle == null || !bundle.getBoolean("no_start_mainactivity", false)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // 4194304 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing MainActivity is
            // brought forward rather than duplicated.
            intent.addFlags(4194304);
            this.startActivity(intent);
        }

        super.finish();
    }

    @Override
    public boolean isRunningInNewProcess() {
        return true;
    }

    // Reports a game lifecycle event together with the launching user's data from the start bundle.
    final void reportPlayEvent(long processId, String gameId, long playTime, int status) {
        // Defaults apply only without a start bundle. With a bundle, a missing "login_type" reads
        // as 0, not -1.
        int loginType = -1;
        String qbid = "";
        String uin = "";
        String channel = "";
        Bundle bundle = null;
        bundle = b();
        if (bundle != null) {
            qbid = bundle.getString("qbid", "");
            channel = bundle.getString("ch", "");
            loginType = bundle.getInt("login_type");
            uin = bundle.getString("uin", "");
        }

        Map data = new HashMap();
        data.put("status", String.valueOf(status));
        data.put("run_id", String.valueOf(processId));
        data.put("game_id", gameId);
        data.put("play_time", String.valueOf(playTime));
        EventReporter.reportEventWithUser(6, data, channel, qbid, loginType, uin);
    }

    /**
     * Returns null if no instance was ever created or the last one has been collected.
     */
    public static H5GameActivity getInstanceIfExist() {
        return sInstance != null ? (H5GameActivity)sInstance.get() : null;
    }
}
