/*
 * Turns queued messages back into dispatchAction calls, using each message's what field as the
 * action code, on the looper it was given.
 */
package com.tencent.mtt.game.internal.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginHandler extends Handler
{
    final BaseLoginController controller;

    LoginHandler(BaseLoginController baseloginController, Looper looper)
    {
        super(looper);
        controller = baseloginController;
    }

    @Override
    public void handleMessage(Message message)
    {
        controller.dispatchAction(message.what);
    }
}
