/*
 * Adapts the Tencent SDK's share callbacks to ResultListener. A cancel becomes failure -100,
 * completion becomes success, and an error becomes failure -99 carrying the SDK's own code and
 * message. A null listener makes every callback a no-op.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import com.tencent.mgame.domain.bussiness.login.ResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * qq share delegate
 */
class QqShareListener implements IUiListener {

    final QqShare owner;
    final ResultListener listener;

    QqShareListener(QqShare owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onFailure(-100, 0, "");
        }
    }

    @Override
    public void onComplete(Object o) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (listener != null) {
            listener.onFailure(-99, uiError.errorCode, uiError.errorMessage);
        }
    }
}
