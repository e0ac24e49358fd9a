/*
 * Handles the account-expired broadcast that H5GameActivity registers it for. It shows a long
 * toast asking the user to log in to the client, then ends the game through the activity's
 * exitGame.
 */
package com.tencent.mgame.h5game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class AccountExpiredReceiver extends BroadcastReceiver {
    final H5GameActivity activity;

    AccountExpiredReceiver(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED".equals(intent.getAction())) {
            Toast.makeText(activity.getApplicationContext(), "账号未登录或已失效，请先登录客户端", Toast.LENGTH_LONG).show();
            activity.exitGame();
        }
    }
}
