/*
 * Defers handling of a SendMessageToWX.Resp. Running it hands the captured response to
 * WeixinLogin.handleShareResponse on whatever thread runs it.
 */
package com.tencent.mgame.domain.bussiness.loading;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

class ShareResponseRunnable implements Runnable {
    final WeixinLogin login;
    final SendMessageToWX.Resp message;

    ShareResponseRunnable(WeixinLogin login, SendMessageToWX.Resp message) {
        this.login = login;
        this.message = message;
    }

    @Override
    public void run() {
        this.login.handleShareResponse(this.message);
    }
}
