/*
 * Hands each message's what and obj to GameDetailManager.dispatchMessage, so the manager's id
 * bookkeeping runs on this handler's looper thread.
 */
package com.tencent.mgame.domain.data.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DetailHandler extends Handler {
    final GameDetailManager manager;

    DetailHandler(GameDetailManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }
    @Override
    public void handleMessage(Message msg) {
        manager.dispatchMessage(msg.what, msg.obj);
    }
}
