/*
 * Runnable posted by RechargeManager.showOptions that builds and attaches the option panel through
 * showOptionsPanel on the UI thread.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;

class ShowOptionsTask implements Runnable {
    final RechargeManager manager;
    final Activity activity;
    ShowOptionsTask(RechargeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        manager.showOptionsPanel(activity);
    }
}
