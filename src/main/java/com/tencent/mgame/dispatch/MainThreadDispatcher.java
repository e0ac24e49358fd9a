/*
 * Posts each task to the main looper's queue, so it runs later on the UI thread even when called
 * from that thread.
 */
package com.tencent.mgame.dispatch;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDispatcher implements Dispatcher {
  private Handler mainHandler;

  public MainThreadDispatcher() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void post(Runnable task) {
    mainHandler.post(task);
  }
}
