/*
 * Bound-service entry point. For ACTION_GAME_HOST_BRIDGE_SERVICE it returns the LoginManager
 * singleton as the binder, throwing IllegalStateException when that singleton isn't set up. Any
 * other action gets null.
 */
package com.tencent.h5game.sdk.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.h5game.sdk.priv.LoginManager;

public class TBSGameHostBridgeService extends Service {

    protected void ensureEnvironment() {
        if(LoginManager.getInstance() == null) {
            throw new IllegalStateException("GameHostBridgeService is used without GameHostEnvironment initialed.");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if("com.tencent.tbs.gamesdk.ACTION_GAME_HOST_BRIDGE_SERVICE".equals(intent.getAction())) {
            if(LoginManager.getInstance() == null) {
                this.ensureEnvironment();
            }
            return LoginManager.getInstance();
        }
        return null;
    }
}
