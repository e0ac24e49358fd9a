/*
 * Defers an authorization step: running it passes the captured code string to
 * WeixinLogin.authWithCode.
 */
package com.tencent.mgame.domain.bussiness.loading;

class StringCallbackRunnable implements Runnable {
    final WeixinLogin login;
    final String code;

    StringCallbackRunnable(WeixinLogin login, String code) {
        this.login = login;
        this.code = code;
    }

    @Override
    public void run() {
        this.login.authWithCode(this.code);
    }
}
