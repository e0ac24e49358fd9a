/*
 * Task that shows a toast with the given text and duration, using the application context;
 * showToast in AndroidResources posts it for the main thread.
 */
package com.tencent.mgame.util;

import android.widget.Toast;

import com.tencent.mgame.app.MgameApplication;
import com.tencent.x5gamesdk.common.task.SimpleTask;

final class ToastTask extends SimpleTask {
  final String message;
  final int duration;
  
  ToastTask(String message, int duration) {
    this.message = message;
    this.duration = duration;
  }
  
  @Override
  public void execute() {
    Toast.makeText(MgameApplication.sContext, this.message, this.duration)
        .show();
  }
}
