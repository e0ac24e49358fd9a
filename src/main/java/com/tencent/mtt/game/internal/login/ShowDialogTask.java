/*
 * Creates and shows the login loading dialog on the handler's thread, with text from the
 * game_player_login_loading resource.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.impl.ResourceHelper;

class ShowDialogTask implements Runnable
{
    final BaseLoginController controller;

    ShowDialogTask(BaseLoginController baseloginController)
    {
        controller = baseloginController;
    }

    @Override
    public void run()
    {
        // An existing dialog blocks a new one, so repeated showDialog calls show a single dialog;
        // a failure in show is printed, and the reference stays set.
        if (controller.context != null && controller.loadingDialog == null)
        {
            controller.loadingDialog = new LoginDialog(this, controller.context);
            controller.loadingDialog.setLoadingText(ResourceHelper.getInstance().getString("game_player_login_loading"));
            try
            {
                controller.loadingDialog.show();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}
