/*
 * Runnable posted by onPaySuccess through runOnUiThread that shows a short success toast from a
 * bundled string; it uses only the activity, not the stored manager.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mtt.game.base.impl.ResourceHelper;

class ShowSuccessToastTask implements Runnable {
    final RechargeManager manager;
    final Activity activity;
    ShowSuccessToastTask(RechargeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        Toast.makeText(activity, ResourceHelper.getInstance().getString("game_player_recharge_succeed_toast"), Toast.LENGTH_SHORT).show();
    }
}
