/*
 * Negative-button handler for ShortcutDialog: reports cancellation to the dialog's callback as a
 * ResultResponse with code -1.
 */
package com.tencent.mtt.game.internal.player.share;

import android.content.DialogInterface;

import com.tencent.mtt.game.api.ResultResponse;

class CancelClickListener implements DialogInterface.OnClickListener {
    
    final ShortcutDialog dialog;
    
    CancelClickListener(ShortcutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ResultResponse response = new ResultResponse(-1, "取消发送");
        dialog.callback.onReceiveValue(response);
    }
}
