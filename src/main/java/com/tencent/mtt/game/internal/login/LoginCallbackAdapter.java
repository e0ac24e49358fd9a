/*
 * Adapts a LoginController result to the bridge's ValueCallback by copying each LoginResult field,
 * in order, into a new LoginResponse, one per onLoginFinished call.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginResponse;

final class LoginCallbackAdapter implements LoginResultCallback
{
    final ValueCallback callback;

    LoginCallbackAdapter(ValueCallback valuecallback)
    {
        callback = valuecallback;
    }

    @Override
    public void onLoginFinished(LoginResult loginresult)
    {
        callback.onReceiveValue(new LoginResponse(loginresult.result, loginresult.msg, loginresult.qbOpenId,
                loginresult.nickName, loginresult.avatarUrl, loginresult.qbOpenKey,
                loginresult.expire, loginresult.refreshToken, loginresult.ext));
    }
}
