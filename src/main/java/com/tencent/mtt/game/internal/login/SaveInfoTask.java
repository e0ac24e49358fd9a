/*
 * Runs trySaveInfo on the save thread, then either completes the login or posts the failure report
 * to the main thread.
 */
package com.tencent.mtt.game.internal.login;

class SaveInfoTask implements Runnable
{
    final BaseLoginController controller;
    final Object info;
    final String loginType;

    SaveInfoTask(BaseLoginController controller, Object info, String loginType)
    {

        this.controller = controller;
        this.info = info;
        this.loginType = loginType;
    }

    @Override
    public void run()
    {
        if (controller.trySaveInfo(info))
        {
            // Rejected if status has left SAVING_INFO in the meantime, as after cancel, and then
            // no success is sent.
            controller.enterStatus(BaseLoginController.STATUS_SAVED_INFO);
        } else
        {
            SaveFailReportTask saveFailReport = new SaveFailReportTask(this);
            controller.handler.post(saveFailReport);
        }
    }
}
