/*
 * Records whether a fetch is cancelled and runs its registered callbacks once when it is.
 */
package com.tencent.common.imagecache.imagepipeline.producer;

import java.util.ArrayList;
import java.util.List;

/**
 * Cancellation state of one fetch. Callbacks added after cancel() run at once.
 */
public class FetchContext {

    private final List<CancellationCallbacks> callbacks = new ArrayList<CancellationCallbacks>();
    private boolean cancelled;

    public void addCallbacks(CancellationCallbacks callback) {
        synchronized (this) {
            if (!cancelled) {
                callbacks.add(callback);
                return;
            }
        }
        // Registering after cancel runs the callback at once, outside the lock, so a fetch that
        // starts late is still stopped.
        callback.cancel();
    }

    public void cancel() {
        List<CancellationCallbacks> toRun;
        synchronized (this) {
            // A second cancel returns here, so each callback runs at most once; callbacks run
            // after the lock is released.
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<CancellationCallbacks>(callbacks);
            callbacks.clear();
        }
        for (CancellationCallbacks callback : toRun) {
            callback.cancel();
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }
}
