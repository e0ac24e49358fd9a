/*
 * Reports AppJumpResult.ofCancel() to the stored callback when the dialog it is attached to is
 * cancelled, for example by the back key, so the caller still receives an outcome instead of none.
 */
package com.tencent.h5game.sdk.priv;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;

class CancelListener implements DialogInterface.OnCancelListener {
    final ShareManager manager;
    final ValueCallback callback;

    CancelListener(ShareManager manager, ValueCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.callback.onReceiveValue(AppJumpResult.ofCancel());
    }
}
