/*
 * One queued bridge call; its type (1, 2 or 3) tells flushPendingRequests which remote method
 * receives firstArg and secondArg.
 */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class PendingRequest {

    final GameServiceClient client;

    int type;

    ValueCallback callback;

    String firstArg;

    String secondArg;

    PendingRequest(GameServiceClient client) {
        this.client = client;
    }
}
