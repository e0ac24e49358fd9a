/*
 * Runs GameServiceClient.connectService on the background thread that the client's constructor
 * starts.
 */
package com.tencent.h5game.sdk.priv;

class ServiceConnectTask implements Runnable {

    final GameServiceClient client;

    ServiceConnectTask(GameServiceClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        client.connectService();
    }
}
