/*
 * Posted to the main handler after a failed save; it reports error -7643133, with an empty Bundle,
 * through onError.
 */
package com.tencent.mtt.game.internal.login;

import android.os.Bundle;

class SaveFailReportTask implements Runnable
{
    final SaveInfoTask saveTask;

    SaveFailReportTask(SaveInfoTask taskInfo)
    {
        saveTask = taskInfo;
    }

    @Override
    public void run()
    {
        Bundle extra = new Bundle();
        saveTask.controller.onError(saveTask.loginType, -7643133, extra);
    }
}
