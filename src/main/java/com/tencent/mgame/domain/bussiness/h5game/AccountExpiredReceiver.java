/*
 * Reacts to the account-expired broadcast while a game runs: it shows a login prompt, opens the
 * splash screen and then ends the game through the owning activity. H5GameActivity registers it in
 * onCreate and unregisters it in onDestroy.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mgame.ui.activity.SplashActivity;

class AccountExpiredReceiver extends BroadcastReceiver {
    final H5GameActivity activity;

    AccountExpiredReceiver(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Any other action is ignored; the filter given at registration admits only this one,
            // so this check is a second guard.
            if ("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED".equals(intent.getAction())) {
                Toast.makeText(this.activity.getApplicationContext(), "账号未登录或已失效，请先登录客户端", Toast.LENGTH_LONG).show();
                Intent splashIntent = new Intent(this.activity, SplashActivity.class);
                this.activity.startActivity(splashIntent);
                this.activity.exitGame();
            }

        }
    }
}
