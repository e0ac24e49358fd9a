/*
 * Receives the cached wx account lookup for doGetAvailableLoginType, stores it in the shared
 * one-slot array, appends one wx LoginType and counts the shared counter down once.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginType;
import com.tencent.mtt.game.api.util.model.ChannelInfo;

import java.util.List;

final class WxAccountCallback implements ValueCallback
{

    final ChannelInfo resultHolder[];
    final ChannelInfo localInfo;
    final List loginTypes;
    final CompletionCounter counter;

    WxAccountCallback(ChannelInfo achannelinfo[], ChannelInfo channelinfo, List list,
            CompletionCounter completioncounter)
    {
        resultHolder = achannelinfo;
        localInfo = channelinfo;
        loginTypes = list;
        counter = completioncounter;
    }

    public void onWxAccountReceived(ChannelInfo channelinfo) {
        resultHolder[0] = channelinfo;
        // A null account gives a plain entry, and so does a local game record with wx bound and
        // loginState 1; any other case adds the cached nickname and avatar.
        if(resultHolder[0] != null)
           if(localInfo != null && localInfo.isWxBound() && localInfo.loginState == 1)
            {
                loginTypes.add(new LoginType("wx"));
            } else
            {
                loginTypes.add(new LoginType("wx", resultHolder[0].nickName, resultHolder[0].avatarUrl));
            }
        else
        {
            loginTypes.add(new LoginType("wx"));
        }
        counter.countDown();
    }

    @Override
    public void onReceiveValue(Object defByVendorServerObj) {
        onWxAccountReceived((ChannelInfo)defByVendorServerObj);
    }
}
