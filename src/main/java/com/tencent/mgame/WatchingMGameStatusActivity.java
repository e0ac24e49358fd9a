/*
 * Base for screens that react to account and game broadcasts. onCreate registers an
 * MGameStatusReceiver that holds this activity, for the account-expired, logged-in and game-exit
 * actions. onDestroy unregisters it. Subclasses supply the three handlers the receiver works with.
 * The receiver exists only between onCreate and onDestroy, so subclasses must call both super
 * methods.
 */
package com.tencent.mgame;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mgame.ui.base.MGameActivityBase;

public abstract class WatchingMGameStatusActivity extends MGameActivityBase {
    private BroadcastReceiver accountReceiver;

    protected abstract void handleAccountAction(Intent intent);

    protected abstract void handleGameAction(Intent intent);

    protected abstract void handleGameExit(Intent intent);

    private void registerAccountReceiver() {
        this.accountReceiver = new MGameStatusReceiver(this);
        IntentFilter intentFilter = new IntentFilter(LoginActivity.ACTION_BROADCAST_ACCOUNT_EXPIRED);
        intentFilter.addAction(LoginActivity.ACTION_BROADCAST_ACCOUNT_LOGGEDIN);
        intentFilter.addAction("com.tencent.mgame.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT");
        // Only senders holding the package's own permission can reach this receiver. A null
        // handler means onReceive runs on the main thread.
        registerReceiver(this.accountReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerAccountReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate; unregistering it again, or without onCreate
        // having run, would throw IllegalArgumentException.
        unregisterReceiver(this.accountReceiver);
    }
}
