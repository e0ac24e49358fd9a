/*
 * Loading dialog shown during a login, which lets the back key cancel that login.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.view.KeyEvent;

import com.tencent.mtt.log.access.Logs;

class LoginDialog extends LoadingDialog
{
    final ShowDialogTask showTask;

    LoginDialog(ShowDialogTask showDialog, Context context)
    {
        super(context);
        this.showTask = showDialog;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Logs.d("LoginController", "onKeyUp: " + keyCode);
        boolean handled = super.onKeyUp(keyCode, event);
        // Cancels the owning controller after normal key handling, which returns status to IDLE;
        // the superclass's result is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showTask.controller.cancel();
        }
        return handled;
    }
}
