/*
 * Base for activities that react to account and game-exit broadcasts. onCreate registers a
 * receiver for three actions and onDestroy unregisters it, so subclasses must call through to both
 * super methods. Each action is routed to one of the abstract hooks.
 */
package com.tencent.mgame.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mgame.app.MGameActivityBase;
import com.tencent.mgame.domain.data.account.AccountManager;

public abstract class WatchingMGameStatusActivity extends MGameActivityBase {

    private BroadcastReceiver receiver;

    private void registerStatusReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // On expiry the base resets the login state and, unless auto-login is enabled,
                // logs out; onAccountExpired runs only after these account updates.
                if (LoginActivity.ACTION_BROADCAST_ACCOUNT_EXPIRED.equals(intent.getAction())) {
                    // 监听广播后重置登陆状态
                    AccountManager.getInstance(context.getApplicationContext()).resetLoginState();
                    if (!AccountManager.autoLoginEnabled) {
                        // 退出登陆
                        AccountManager.getInstance(context.getApplicationContext()).logout();
                    }
                    onAccountExpired(intent);
                } else if (LoginActivity.ACTION_BROADCAST_ACCOUNT_LOGGEDIN.equals(intent.getAction())) {
                    onAccountLoggedIn(intent);
                } else if ("com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT"
                        .equals(intent.getAction())) {
                    onGameExit(intent);
                }
            }

        };

        IntentFilter intentFilter = new IntentFilter(LoginActivity.ACTION_BROADCAST_ACCOUNT_EXPIRED);
        intentFilter.addAction(LoginActivity.ACTION_BROADCAST_ACCOUNT_LOGGEDIN);
        // This literal action must stay identical to the string compared in onReceive, or
        // game-exit broadcasts will not reach onGameExit.
        intentFilter.addAction("com.tencent.mgame.domain.bussiness.h5game.H5GameActivity.ACTION_BROADCAST_GAME_EXIT");
        // Android 13 added the export flag. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // sent by this app; before it, a signature permission that only this app holds does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
    /**
     * 当账号经登陆后处理
     */
    protected abstract void onAccountLoggedIn(Intent intent);
    /**
     * 当账号被刷下线时处理
     */
    protected abstract void onAccountExpired(Intent intent);

    /**
     * Called when the game-exit broadcast arrives; LoginActivity leaves it empty.
     */
    protected abstract void onGameExit(Intent intent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerStatusReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
    }

}
