/*
 * Converts the host's JSON token reply into a token String for the wrapped callback, which is
 * called once per reply.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

final class TokenCallback implements ValueCallback
{
    final ValueCallback callback;

    TokenCallback(ValueCallback valuecallback)
    {
        callback = valuecallback;
    }

    public void onToken(JSONObject jsonobject)
    {
        // 只记录结果码，避免 token 写入日志
        Logs.d(GameLoginUtils.TAG, (new StringBuilder()).append("getToken.onReceiveValue:")
                .append(jsonobject == null ? null : jsonobject.optInt("result", -2)).toString());
        String token = "";
        // A null reply, a missing result (read as -2) or any nonzero result gives the empty string
        // instead of a token.
        if (jsonobject != null && jsonobject.optInt("result", -2) == 0)
        {
            token = jsonobject.optString("token");
        }
        callback.onReceiveValue(token);
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onToken((JSONObject)obj);
    }
}
