/*
 * Runnable that calls RechargeManager.dismissLoading; postDismissLoading hands it to runOnUiThread
 * so the dialog is only dismissed on the UI thread.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;

class DismissLoadingTask implements Runnable {
    final RechargeManager manager;
    final Activity activity;
    DismissLoadingTask(RechargeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        manager.dismissLoading(activity);
    }
}
