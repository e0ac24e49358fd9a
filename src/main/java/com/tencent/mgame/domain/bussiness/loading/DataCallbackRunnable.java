/*
 * Runnable that, when run, calls refreshAccessToken on the captured WeixinLogin and passes along
 * the captured AccountStateListener.
 */
package com.tencent.mgame.domain.bussiness.loading;

import com.tencent.mgame.domain.data.account.AccountStateListener;

class DataCallbackRunnable implements Runnable {
    final WeixinLogin login;
    final AccountStateListener listener;

    DataCallbackRunnable(WeixinLogin login, AccountStateListener listener) {
        this.login = login;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.login.refreshAccessToken(this.listener);
    }
}
