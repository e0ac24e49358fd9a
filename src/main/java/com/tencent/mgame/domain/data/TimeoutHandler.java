/*
 * Main-looper handler for the preload timeout. Message 1028, posted 3000 ms after entering state
 * 1, reports onTimeout if a listener remains and resets to idle.
 */
package com.tencent.mgame.domain.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler {
    final PreloadManager owner;

    TimeoutHandler(PreloadManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1028) {
            if (this.owner.listener != null) {
                this.owner.listener.onTimeout();
            }

            this.owner.reset();
        }

    }
}
