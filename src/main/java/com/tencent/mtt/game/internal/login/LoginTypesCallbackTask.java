/*
 * Final step of doGetAvailableLoginType: wraps the collected login types in a success response,
 * passes it to the callback if one was given, and logs it.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginTypesResponse;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.log.access.Logs;

import java.util.List;

final class LoginTypesCallbackTask implements Runnable
{
    final List loginTypes;
    final ValueCallback callback;

    LoginTypesCallbackTask(List list, ValueCallback valuecallback)
    {
        loginTypes = list;
        callback = valuecallback;
    }

    @Override
    public void run()
    {
        // The result is SUCCESS even when the list is empty, as when neither type had a cached
        // value.
        LoginTypesResponse loginresponse = new LoginTypesResponse(ResultCode.SUCCESS, "get login types succeed", loginTypes);
        if (callback != null)
        {
            callback.onReceiveValue(loginresponse);
        }
        Logs.d(GameLoginUtils.TAG, (new StringBuilder()).append("doGetAvailableLoginType callback: ").append(loginresponse).toString());
    }
}
