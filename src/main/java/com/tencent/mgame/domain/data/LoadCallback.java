/*
 * Account-authorization listener that PreloadManager.start passes to authorize. A login and an
 * auth error both lead to a circle login. A logout reports onNoAccount and returns the preload to
 * idle.
 */
package com.tencent.mgame.domain.data;

import com.tencent.mgame.domain.data.account.AccountStateListener;

class LoadCallback implements AccountStateListener {
    final PreloadManager owner;

    LoadCallback(PreloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoggedIn() {
        CircleLoginManager.getInstance().login();
    }

    @Override
    public void onAuthError(int errorCode, int subCode, String message) {
        CircleLoginManager.getInstance().login();
    }

    @Override
    public void onLoggedOut() {
        if (this.owner.listener != null) {
            this.owner.listener.onNoAccount();
        }

        this.owner.setState(0);
    }
}
