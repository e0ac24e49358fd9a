/*
 * Turns dismissal of the platform picker dialog without a choice, such as by the back key, into a
 * cancel result on the share callback.
 */
package com.tencent.mgame.domain.bussiness.h5game.share;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;

class ShareCancelListener implements DialogInterface.OnCancelListener {
    final ShareHelper helper;
    final ValueCallback callback;

    ShareCancelListener(ShareHelper helper, ValueCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 结果打包
        AppJumpResult result = AppJumpResult.ofCancel();
        callback.onReceiveValue(result);
    }
}
