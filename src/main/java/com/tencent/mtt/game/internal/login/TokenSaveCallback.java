/*
 * Receives a fresh token for one account and stores it on that account's AccountManager record. If
 * the record is valid, it sends a friends request built by owner; otherwise owner is told of the
 * failure.
 */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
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
     * The new token is stored on this request's own account before the validity check, so the request below
     * carries it. Replies from WupSender go to owner.
     */
    public void onTokenReceived(String token)
    {
        ChannelInfo info = AccountManager.getInstance().getAccountByQbOpenId(account);
        if (info != null)
        {
            info.token = token;
        }
        // A missing account and an invalid one both report FAILURE with an empty message.
        if (info == null || !info.isValid())
        {
            owner.notifyFailure(account, ResultCode.FAILURE, "");
        } else
        {
            // The request uses the record's token type and the token just stored, so an empty
            // token string is sent as is if the record still counts as valid.
            int accType = info.getTokenType();
            WupRequest friendsRequest = owner.createFriendRequest(loginType, account, appId, accType, info.token);
            WupSender.send(friendsRequest, GameUtils.isBuiltinGame(owner.gameConfig), owner);
        }
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onTokenReceived((String) obj);
    }
}
