/*
 * Replays messages sent from other threads on its looper as a dispatch call. message.what becomes
 * the event, and message.obj must be a Bundle or null.
 */
package com.tencent.mgame.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatchHandler extends Handler {
    final EventDispatcher dispatcher;

    DispatchHandler(EventDispatcher eventDispatcher, Looper looper) {
        super(looper);
        dispatcher = eventDispatcher;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle obj = (Bundle) message.obj;
        dispatcher.dispatch(message.what, obj);
    }
}
