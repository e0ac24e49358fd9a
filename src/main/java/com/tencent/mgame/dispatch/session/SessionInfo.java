package com.tencent.mgame.dispatch.session;

import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.dispatch.MainThreadDispatcher;
import com.tencent.mgame.dispatch.ThreadPoolTaskSubmitter;
import com.tencent.mgame.domain.feature.TaskExecutor;

/**
 * Hands the screens the executor and dispatcher that feature tasks run on: one shared pool, and
 * results posted back on the main thread.
 */
public class SessionInfo {
  private static TaskExecutor executor;
  private static Dispatcher dispatcher;

  public static synchronized TaskExecutor getUserKey() {
    if (executor == null) {
      executor = new ThreadPoolTaskSubmitter();
    }
    return executor;
  }

  public static synchronized Dispatcher getSessionKey() {
    if (dispatcher == null) {
      dispatcher = new MainThreadDispatcher();
    }
    return dispatcher;
  }
}
