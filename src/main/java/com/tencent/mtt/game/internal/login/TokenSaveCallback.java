package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.base.utils.WupSender;
import com.tencent.mtt.game.base.wup.WupRequest;

class TokenSaveCallback implements ValueCallback
{
    final FriendManager owner;
    final String loginType;
    final String account;
    final String appId;

    TokenSaveCallback(FriendManager outer, String type, String acc, String id)
    {
        owner = outer;
        loginType = type;
        account = acc;
        appId = id;
    }

    /**
     * The new token is stored on the account before the validity check, so the request below
     * carries it. Replies from WupSender go to owner.
     */
    public void onTokenReceived(String token)
    {
        if (owner.accountInfo != null)
        {
            owner.accountInfo.token = token;
        }
        if (owner.accountInfo == null || !owner.accountInfo.isValid())
        {
            owner.notifyFailure(account, ResultCode.FAILURE, "");
        } else
        {
            int accType = owner.accountInfo.getTokenType();
            WupRequest friendsRequest = owner.createFriendRequest(loginType, account, appId, accType, owner.accountInfo.token);
            WupSender.send(friendsRequest, GameUtils.isBuiltinGame(owner.gameConfig), owner);
        }
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onTokenReceived((String) obj);
    }
}
