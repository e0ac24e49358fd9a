/*
 * Runs TaskRunnable jobs on a pool of 3 core threads and at most 5 threads; idle extra threads end
 * after 120 seconds. Null jobs are dropped.
 */
package com.tencent.mgame.dispatch;

import com.tencent.mgame.domain.feature.TaskExecutor;
import com.tencent.mgame.domain.feature.TaskRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskSubmitter implements TaskExecutor {
  private ThreadPoolExecutor executor;
  private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
  /**
   * Static and unbounded, so every instance shares this queue. Once 3 threads are busy, new tasks
   * wait here instead of starting more threads.
   */
  private static final BlockingQueue workQueue = new LinkedBlockingQueue();

  public ThreadPoolTaskSubmitter() {
    executor = new ThreadPoolExecutor(3, 5, 120, keepAliveUnit, workQueue);
  }

  @Override
  public void execute(TaskRunnable runnable) {
    if (null != runnable) {
      executor.submit(runnable);
    }
  }
}
