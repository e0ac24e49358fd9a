/*
 * Adapts the preload callbacks to the login screen: completion, cancellation, failure and timeout
 * each finish the LoginActivity it holds.
 */
package com.tencent.mgame;

import com.tencent.mgame.network.PreloadListener;

class LoginFinishCallback implements PreloadListener {
    final LoginActivity activity;

    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }

    @Override
    public void onFailure() {
        this.activity.finish();
    }

    @Override
    public void onTimeout() {
        this.activity.finish();
    }
}
