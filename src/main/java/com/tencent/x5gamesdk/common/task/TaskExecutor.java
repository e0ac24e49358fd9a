package com.tencent.x5gamesdk.common.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background pool, background looper and main-thread poster of the SDK and the app.
 */
public class TaskExecutor {
    private static final int POOL_SIZE = 5;
    private static final AtomicInteger threadCount = new AtomicInteger();
    private static ThreadPoolExecutor pool;
    private static HandlerThread looperThread;
    private static Handler mainHandler;

    private static synchronized ThreadPoolExecutor pool() {
        if (pool == null) {
            pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "TaskExecutor-" + threadCount.incrementAndGet());
                        }
                    });
            // Idle threads end after a minute.
            pool.allowCoreThreadTimeOut(true);
        }
        return pool;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Runs the task on the background pool. Null tasks are ignored.
     */
    public static void execute(Runnable task) {
        if (task != null) {
            pool().execute(task);
        }
    }

    public static void postToMainThread(Runnable task) {
        if (task != null) {
            mainHandler().post(task);
        }
    }

    /**
     * The looper of one background thread, started on first use; handlers built on it run their
     * messages in order.
     */
    public static synchronized Looper getLooper() {
        if (looperThread == null) {
            looperThread = new HandlerThread("TaskExecutor-looper");
            looperThread.start();
        }
        return looperThread.getLooper();
    }

    /**
     * Drops a task that has not started yet from the pool queue and the main thread queue.
     */
    public static void remove(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (TaskExecutor.class) {
            if (pool != null) {
                pool.remove(task);
            }
        }
        mainHandler().removeCallbacks(task);
    }
}
