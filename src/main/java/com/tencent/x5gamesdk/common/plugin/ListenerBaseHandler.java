package com.tencent.x5gamesdk.common.plugin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base of the plugin service's broadcaster: the registered remote listeners and the service
 * whose events it sends, on a thread of its own ("QBPluginListeners").
 */
public abstract class ListenerBaseHandler extends Handler {

    private static HandlerThread thread;

    /** Safe to change while a broadcast walks it; a dead listener is removed through the walk. */
    final Collection<RemotePluginListener> listeners = new ConcurrentLinkedQueue<RemotePluginListener>();

    PluginBinder pluginService;

    private static synchronized Looper looper() {
        if (thread == null) {
            thread = new HandlerThread("QBPluginListeners");
            thread.start();
        }
        return thread.getLooper();
    }

    public ListenerBaseHandler() {
        super(looper());
    }
}
