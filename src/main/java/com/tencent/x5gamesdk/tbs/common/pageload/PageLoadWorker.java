/*
 * Runs posted tasks one at a time on its own background thread; the constructor starts the thread
 * and binds a handler to its looper, and post queues work there.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class PageLoadWorker {
    private Handler handler = null;
    private Looper looper = null;
    final PageLoadManager manager;

    public PageLoadWorker(PageLoadManager manager) {
        this.manager = manager;
        // dedicated background thread for page load reads and writes
        HandlerThread thread = new HandlerThread("rwt");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new Handler(this.looper);
    }

    /**
     * Returns false when the handler cannot queue the runnable, for example when its looper is
     * quitting.
     */
    public final boolean post(Runnable runnable) {
        return this.handler.post(runnable);
    }

}
