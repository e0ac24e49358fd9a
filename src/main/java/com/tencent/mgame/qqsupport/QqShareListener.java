/*
 * Adapts the SDK's IUiListener to the app's ShareCallback: cancel becomes failure -100, an SDK
 * error becomes -99 with the SDK's error code and message, and completion becomes success. Each
 * call is skipped when no callback was given.
 */
package com.tencent.mgame.qqsupport;

import com.tencent.mgame.share.ShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
    final QqShareManager outer;
    final ShareCallback callback;

    QqShareListener(QqShareManager outer, ShareCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onFailure(-100, 0, "");
        }
    }

    @Override
    public void onComplete(Object obj) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (callback != null) {
            callback.onFailure(-99, uiError.errorCode, uiError.errorMessage);
        }
    }
}
