/*
 * Lazily builds one process-wide background thread with a message loop and lets callers queue
 * Runnables on it, run one at a time in post order.
 */
package com.tencent.x5gamesdk.tbs.common.pageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class WorkerThread {
    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance.
     */
    private static volatile WorkerThread instance;
    private static byte[] lock;
    private Handler handler;
    private Looper looper;
    
    static {
        instance = null;
        lock = new byte[0];
    }
    
    private WorkerThread() {
        super();
        this.looper = null;
        this.handler = null;
        HandlerThread thread = new HandlerThread("FIND");
        thread.start();
        // getLooper waits until the started thread has prepared its looper.
        this.looper = thread.getLooper();
        this.handler = new Handler(this.looper);
    }
    
    public static WorkerThread getInstance() {
        if(WorkerThread.instance == null) {
            synchronized(WorkerThread.lock) {
                if(WorkerThread.instance == null) {
                    WorkerThread.instance = new WorkerThread();
                }
            }
        }
        return WorkerThread.instance;
    }
    
    public final boolean post(Runnable runnable) {
        // Returns false if no handler exists or the post is refused.
        boolean posted = this.handler != null ? this.handler.post(runnable) : false;
        return posted;
    }
}
