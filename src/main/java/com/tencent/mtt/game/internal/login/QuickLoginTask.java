/*
 * Runs the subclass's runQuickLogin on the worker thread that startQuickLogin starts.
 */
package com.tencent.mtt.game.internal.login;

class QuickLoginTask implements Runnable
{
    final BaseLoginController controller;

    QuickLoginTask(BaseLoginController baseloginController)
    {
        controller = baseloginController;
    }

    @Override
    public void run()
    {
        controller.runQuickLogin();
    }
}
