/*
 * Main-looper handler behind PresenterHost.postUpdate. Passes each message's what and Bundle obj
 * to dispatchUpdate on the main thread; a null obj becomes a null bundle.
 */
package com.tencent.mgame.domain.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PresenterHandler extends Handler {
    final PresenterHost host;


    PresenterHandler(PresenterHost host, Looper looper) {
        super(looper);
        this.host = host;
    }

    public void handleMessage(Message message) {
        final Bundle bun = (Bundle) message.obj;

        this.host.dispatchUpdate(message.what, bun);
    }
}
