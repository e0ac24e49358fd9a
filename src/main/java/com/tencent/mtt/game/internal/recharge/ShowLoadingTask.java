/*
 * Runnable that calls RechargeManager.showLoading; postShowLoading passes it to runOnUiThread so
 * the dialog is created and shown on the UI thread.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;

class ShowLoadingTask implements Runnable {
    final RechargeManager manager;
    final Activity activity;
    ShowLoadingTask(RechargeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        manager.showLoading(activity);
    }
}
