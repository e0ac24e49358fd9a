/*
 * Opens a QQLoginDialog on the stored context and hands its result to an AuthCallback, through
 * which later steps reach this task's context, caller callback and account manager.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

class LoginRunnable implements Runnable {
    final Context context;
    final ValueCallback callback;
    final QCAccountManager owner;

    LoginRunnable(QCAccountManager owner, Context context, ValueCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // QCAccountManager posts this through runOnUiThread, so the dialog is created on the UI
        // thread.
        new QQLoginDialog(this.context).showWithListener(new AuthCallback(this));
    }
}
