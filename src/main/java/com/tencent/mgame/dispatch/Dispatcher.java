/*
 * Abstracts where a Runnable runs; MainThreadDispatcher posts it to the main thread.
 */
package com.tencent.mgame.dispatch;

public interface Dispatcher {
  public void post(Runnable task);
}
