/*
 * Turns the host bridge's JSON reply for a cached account into a ChannelInfo and passes it to the
 * wrapped callback; onReceiveValue only casts and forwards to onAccountInfo. The wrapped callback
 * runs once per reply and gets null whenever the reply is missing or its result is not 0.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

final class AccountInfoCallback implements ValueCallback
{
    final ValueCallback callback;

    AccountInfoCallback(ValueCallback valuecallback)
    {
        callback = valuecallback;
    }

    public void onAccountInfo(JSONObject jsonobject)
    {
        // 只记录结果码，避免 token 写入日志
        Logs.d(GameLoginUtils.TAG, (new StringBuilder()).append("getCachedAccountInfo.onReceiveValue:")
                .append(jsonobject == null ? null : jsonobject.optInt("result", -2)).toString());
        ChannelInfo channelinfo = null;
        // A missing result field reads as -2, so it fails like any other nonzero code.
        if (jsonobject != null && jsonobject.optInt("result", -2) == 0)
        {
            channelinfo = new ChannelInfo();
            channelinfo.loginType = jsonobject.optInt("accountType", -1);
            // accountType wins, and loginType is read only when accountType is absent or negative:
            // {result:0, loginType:2} gives 2, and neither key present gives -1.
            if (channelinfo.loginType < 0)
            {
                channelinfo.loginType = jsonobject.optInt("loginType", -1);
            }
            channelinfo.uin = jsonobject.optString("uin");
            channelinfo.token = jsonobject.optString("token");
            channelinfo.avatarUrl = jsonobject.optString("avatar");
            channelinfo.nickName = jsonobject.optString("nickName");
            channelinfo.qbId = jsonobject.optString("qbid");
        }
        callback.onReceiveValue(channelinfo);
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onAccountInfo((JSONObject)obj);
    }
}
