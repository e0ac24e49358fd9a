/*
 * Runs on the menu handler after LoadMenuTask. It logs, then calls the load callback if one was
 * given.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import com.tencent.mtt.log.access.Logs;

class TaskFinishedRunnable
  implements Runnable
{
  final LoadMenuTask task;

  TaskFinishedRunnable(LoadMenuTask task)
  {
    this.task = task;
  }

  @Override
  public void run()
  {
    Logs.d(GameFloatMenu.TAG, "AsyncTask onTaskFinished");
    if (this.task.callback != null)
      this.task.callback.onComplete();
  }
}
