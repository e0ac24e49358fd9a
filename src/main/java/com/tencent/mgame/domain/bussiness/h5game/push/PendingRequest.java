/*
 * Holds one push request (type, payload, callback) queued by PushClient.enqueue until flushPending
 * delivers it.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.webkit.ValueCallback;

public class PendingRequest {

    final PushClient owner;

    public int type;

    public byte[] payload;

    public ValueCallback callback;

    public PendingRequest(PushClient o) {
        this.owner = o;
    }

}
