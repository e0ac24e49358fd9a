/*
 * Reports a cancelled PayResult to the share caller when the share action sheet is dismissed
 * without a choice, so the H5 side gets an answer.
 */
package com.tencent.mgame.h5game.share;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;

class ShareDialogCancelListener implements DialogInterface.OnCancelListener {
    final ShareBridge outer;
    final ValueCallback callback;

    ShareDialogCancelListener(ShareBridge outer, ValueCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onReceiveValue(PayResult.cancelled());
    }
}
