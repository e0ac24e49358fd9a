/*
 * Persists the account store, then, if a callback was given, reports TokenResult.ofRelogin(0) to
 * it; saving finishes before the callback runs.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.TokenResult;

class SessionResultTask implements Runnable {
    final AccountStore store;
    final ValueCallback callback;

    SessionResultTask(AccountStore store, ValueCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.store.saveAccount();
        if (this.callback != null) {
            this.callback.onReceiveValue(TokenResult.ofRelogin(0));
        }
    }
}
