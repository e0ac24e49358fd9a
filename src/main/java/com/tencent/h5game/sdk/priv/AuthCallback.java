/*
 * Receives the token and expiry from the login dialog and queues a UserInfoFetcher on the shared
 * WorkerThread, so the profile fetch does not run inside this callback.
 */
package com.tencent.h5game.sdk.priv;

class AuthCallback implements LoginResultCallback {
    final LoginRunnable outerTask;

    AuthCallback(LoginRunnable outerTask) {
        this.outerTask = outerTask;
    }

    @Override // com.tencent.h5game.sdk.priv.LoginResultCallback
    public void onLoginResult(String accessToken, String expires) {
        com.tencent.x5gamesdk.tbs.common.pageload.WorkerThread.getInstance().post(new UserInfoFetcher(this, accessToken, expires));
    }
}
