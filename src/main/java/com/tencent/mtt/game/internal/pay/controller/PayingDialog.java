/*
 * The paying dialog shown while an order is in progress. Releasing the back key marks the
 * controller cancelled and reports CANCEL, and onOrderReady then cancels a created order instead
 * of paying it.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.content.Context;
import android.view.KeyEvent;

import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.internal.login.LoadingDialog;

class PayingDialog extends LoadingDialog {
    final GamePayController controller;
    PayingDialog(GamePayController controller,Context context){
        super(context);
        this.controller = controller;
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag is set before the report so that an order arriving later is cancelled even
            // though the caller has already been told CANCEL.
            controller.cancelled=true;
            controller.finishWithResult(ResultCode.CANCEL, "user cancel", 0);
        }
        return super.onKeyUp(keyCode, event);
    }
}
