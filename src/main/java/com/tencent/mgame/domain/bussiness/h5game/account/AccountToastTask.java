/*
 * Runnable that shows a long toast saying the app's current account will also log into the game;
 * AccountWebBridge posts it on the UI thread.
 */
package com.tencent.mgame.domain.bussiness.h5game.account;

import android.widget.Toast;

import com.tencent.mgame.domain.data.account.AccountInfo;

class AccountToastTask implements Runnable {

    final AccountWebBridge owner;

    final AccountInfo account;

    AccountToastTask(AccountWebBridge owner, AccountInfo acc) {
        this.owner = owner;
        this.account = acc;
    }

    @Override
    public void run() {
        // Only type 2 picks the first alias; any other type falls back to QQ.
        String accountAlias = account.type == 2 ? "微信" : "QQ";
        String text = String.format("您已使用%s账号登录企鹅游戏APP，将自动使用该账号登录游戏。", accountAlias);
        Toast.makeText(owner.appContext, text, Toast.LENGTH_LONG).show();
    }
}
