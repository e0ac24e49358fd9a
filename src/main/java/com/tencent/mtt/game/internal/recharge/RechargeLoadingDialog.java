/*
 * Loading dialog shown while recharge requests run; releasing the back key sets the manager's
 * cancelled flag, which showOptionsPanel and startPayment check so that they end the flow as a
 * cancel.
 */
package com.tencent.mtt.game.internal.recharge;

import android.content.Context;
import android.view.KeyEvent;

import com.tencent.mtt.game.internal.login.LoadingDialog;

class RechargeLoadingDialog extends LoadingDialog {
    final RechargeManager manager;
    RechargeLoadingDialog(RechargeManager manager, Context context) {
        super(context);
        this.manager = manager;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = super.onKeyUp(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            manager.cancelled = true;
        }
        return ret;
    }
}
