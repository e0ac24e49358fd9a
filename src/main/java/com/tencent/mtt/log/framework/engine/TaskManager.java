package com.tencent.mtt.log.framework.engine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MTT框架引擎的任务管理器<br/>
 */
public class TaskManager {

    private static final String TAG = "TaskManager";

    /* 任务管理器实例 */
    private static TaskManager mInstance = null;

    /* 用于初始化的锁 */
    private static Object mLock = new Object();

    /* 初始化完毕标志 */
    private static volatile boolean mInitFlag = false;

    /* 后台任务执行器 */
    private ThreadPoolExecutor mBackgroundTaskExecutor = null;

    /**
     * 单例接口，首次运行该接口将在所有线程中阻塞，并初始化。<br/>
     * 后续调用将会从内存中获取实例。
     */
    public static TaskManager getInstance() {
        // mInitFlag is set only after the instance exists. Later calls skip the lock and return
        // the cached instance.
        if (!mInitFlag) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new TaskManager();
                    mInitFlag = true;
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加一个后台异步任务
     *
     * @param task
     */
    public synchronized void addTask(Task task) {
        // The executor is created lazily on the first task. A null task is ignored.
        if (task != null) {
            if (mBackgroundTaskExecutor == null) {
                startBackgroudTask();
            }
            try {
                // Up to 5 run at once; further tasks wait in the executor's queue until a
                // thread is free.
                mBackgroundTaskExecutor.execute(task);
            } catch (OutOfMemoryError e) {

            }
        }
    }

    /**
     * 取消一个后台任务
     *
     * @param task
     */
    public synchronized void cancelTask(Task task) {
        if (task != null) {
            /* 任务已被执行，不再额外取消任务 */
            if (task.mStatus == TaskStatus.TASK_STATUS_COMPLETED || task.mStatus == TaskStatus.TASK_STATUS_FAILED) {
                return;
            }
            // A queued task stays queued: it still runs, sees the cancel and reports it to its
            // observer.
            task.cancel();
        }
    }

    /**
     * 开始工作线程
     */
    public synchronized void startBackgroudTask() {
        if (mBackgroundTaskExecutor == null) {
            // Up to 5 threads; extra tasks are queued. Idle threads exit after 120 s.
            mBackgroundTaskExecutor = new ThreadPoolExecutor(5, 5, 120, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new LogThreadFactory("LogbgTask"));
            mBackgroundTaskExecutor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * 线程工厂
     */
    public static class LogThreadFactory implements ThreadFactory {

        public String mThreadPoolName = null;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        LogThreadFactory(String threadPoolName) {
            mThreadPoolName = threadPoolName;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1, e.g. "LogbgTask-pool-thread-1",
            // "LogbgTask-pool-thread-2".
            Thread t = new Thread(r, mThreadPoolName + "-pool-thread-" + threadNumber.getAndIncrement());
            // A new Thread inherits daemon and priority from its creator. These reset it to
            // non-daemon, normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
