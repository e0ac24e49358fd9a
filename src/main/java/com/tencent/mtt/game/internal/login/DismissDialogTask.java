/*
 * Closes and forgets the controller's loading dialog on the handler's thread, so a later
 * ShowDialogTask can create a new one.
 */
package com.tencent.mtt.game.internal.login;

class DismissDialogTask implements Runnable
{
    final BaseLoginController controller;

    DismissDialogTask(BaseLoginController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        if (controller.loadingDialog != null)
        {
            controller.loadingDialog.dismiss();
            controller.loadingDialog = null;
        }
    }
}
