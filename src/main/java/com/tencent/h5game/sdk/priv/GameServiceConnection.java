/*
 * Receives bind callbacks for GameServiceClient. On connect, it marks the client bound, installs
 * the binder's interface as gameService, clears hostBridge and replays the queued requests. On
 * disconnect, it clears gameService and bound so that the next client call binds again.
 */
package com.tencent.h5game.sdk.priv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class GameServiceConnection implements ServiceConnection {

    final GameServiceClient client;

    GameServiceConnection(GameServiceClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("TBSGameServiceClient", "onServiceConnected");
        client.bound.set(true);
        synchronized (client.lock) {
            client.gameService = GameHostBridgeRemoteStub.asInterface(service);
            client.hostBridge = null;
        }
        // Called after lock is released, because flushPendingRequests takes the queue's monitor
        // before lock.
        client.flushPendingRequests();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("TBSGameServiceClient", "onServiceDisconnected");
        synchronized (client.lock) {
            client.gameService = null;
        }
        client.bound.set(false);
    }


}
