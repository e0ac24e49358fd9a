package com.tencent.h5game.sdk.priv;

class AuthCallback implements LoginResultCallback {
    final LoginRunnable outerTask;

    AuthCallback(LoginRunnable outerTask) {
        this.outerTask = outerTask;
    }

    @Override // com.tencent.h5game.sdk.priv.LoginResultCallback
    public void onLoginResult(String accessToken, String expires) {
        com.tencent.mtt.game.base.c.b.a().a(new UserInfoFetcher(this, accessToken, expires));
    }
}
