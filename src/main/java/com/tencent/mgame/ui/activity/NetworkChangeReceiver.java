/*
 * Re-requests the home screen's lists after a connectivity broadcast. It returns early while there
 * is no connectivity or while the preload manager reports itself active. Otherwise it asks the
 * game-tab cache and the user-apps manager to fetch again, but only for a list that is still
 * empty, so lists already holding data are left as they are.
 */
package com.tencent.mgame.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.domain.data.PreloadManager;
import com.tencent.mgame.domain.data.UserAppsManager;

/**
 * Connectivity changes seen by the home screen: once the network is back, lists that are still
 * empty are requested again.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra counts as connected, because the default is false.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            return;
        }
        // While a preload runs, nothing is requested here.
        if (PreloadManager.getInstance(activity.getApplicationContext()).isActive()) {
            return;
        }
        if (GameTabDataCache.getInstance((byte) 2).getModules().isEmpty()) {
            GameTabDataCache.getInstance((byte) 2).requestData();
        }
        if (UserAppsManager.getInstance().getApps().isEmpty()) {
            UserAppsManager.getInstance().requestApps();
        }
    }
}
