/*
 * Turns AccountManager authorization outcomes into TokenResult values for the game callback that
 * AccountWebBridge.invokeWithParam passed in.
 */
package com.tencent.mgame.domain.bussiness.h5game.account;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.TokenResult;
import com.tencent.mgame.domain.data.account.AccountStateListener;

class TokenCallback implements AccountStateListener {

    final AccountWebBridge owner;

    final ValueCallback callback;

    final String openId;

    TokenCallback(AccountWebBridge owner, ValueCallback callback, String openId) {
        this.owner = owner;
        this.callback = callback;
        this.openId = openId;
    }

    @Override
    public void onLoggedIn() {
        // openId is the appId given to invokeWithParam, so after login the ticket is read for that
        // app.
        String ticket = owner.accountStore.getTicket(openId);
        callback.onReceiveValue(TokenResult.ofToken(ticket));
    }

    @Override
    public void onAuthError(int errorCode, int subCode, String msg) {
        // Only errorCode reaches the game; subCode and msg are dropped.
        callback.onReceiveValue(TokenResult.ofFailure(errorCode));
    }

    @Override
    public void onLoggedOut() {
        // A logout asks the game to log in again, with code 0.
        callback.onReceiveValue(TokenResult.ofRelogin(0));
    }

}
