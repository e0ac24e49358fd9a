/*
 * Game activity built on H5GameBaseActivity. onCreate records a weak static reference, starts
 * crash reporting, registers an AccountExpiredReceiver and installs a UserAgentProvider. finish
 * unregisters that receiver and broadcasts ACTION_BROADCAST_GAME_EXIT, attaching the start info's
 * a field when it is non-empty.
 */
package com.tencent.mgame.h5game;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.h5game.sdk.H5GameBaseActivity;
import com.tencent.h5game.sdk.a.a;
import com.tencent.mgame.CrashReporter;

import java.lang.ref.WeakReference;

public class H5GameActivity extends H5GameBaseActivity {

    public static final String ACTION_BROADCAST_GAME_EXIT
            = "com.tencent.mgame.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT";
    private static final String EXTRA_KEY_GAME_INFO = null;

    /**
     * The WeakReference lets the activity be collected after it is destroyed; getInstanceIfExist
     * then returns null, as it does before the first onCreate.
     */
    private static WeakReference instance = null; // 存储 WeakReference
    private BroadcastReceiver accountReceiver;

    public static H5GameActivity getInstanceIfExist() {
        return instance != null ? (H5GameActivity) instance.get() : null;
    }

    @Override
    public void doHostConfiguration() {
        // no op
    }

    @Override
    public boolean isRunningInNewProcess() {
        return true;
    }

    @Override
    public void finish() {
        // isFinishing turns true after the first finish. A repeated call therefore skips a second
        // unregister, which would throw IllegalArgumentException, and skips a second exit
        // broadcast.
        if (!this.isFinishing()) {
            this.unregisterReceiver(accountReceiver);
            Intent intent = new Intent(ACTION_BROADCAST_GAME_EXIT);
            com.tencent.mtt.game.a.f startInfo = getGameStartInfo();
            if (startInfo != null && !TextUtils.isEmpty(startInfo.a)) {
                intent.putExtra(EXTRA_KEY_GAME_INFO, startInfo.a);
            }
            this.sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference(this);
        CrashReporter.getInstance().initCrashReporting(getApplicationContext());
        this.accountReceiver = new AccountExpiredReceiver(this);
        IntentFilter filter = new IntentFilter("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED");
        // Passing a broadcast permission limits delivery to senders that hold it.
        this.registerReceiver(accountReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        a.a(new UserAgentProvider(this));
    }
}
