package com.tencent.mtt.game.internal.login;

import android.text.TextUtils;

import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.base.wup.WupRequest;

class AccountVerifier
{
    final FriendManager owner;
    WupRequest tokenRecord;

    AccountVerifier(FriendManager owner)
    {
        this.owner = owner;
    }

    public void onAccountVerified(final String account)
    {
        // A relogin is needed when there is no account info, account is empty, or it differs from
        // the stored qbId. The mismatch is also recorded as a statistics event.
        if (owner.accountInfo == null || TextUtils.isEmpty(account) || !account.equals(owner.accountInfo.qbId))
        {
            owner.notifyFailure(account, ResultCode.RELOGIN, "need relogin!");
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1305, 0, "retry account not match");
        } else
        {
            // The old token is captured before the refresh, so the refresh callback can still post
            // it.
            final String oldToken = owner.accountInfo.getToken();
            RefreshTokenCallback refreshCB = new RefreshTokenCallback(this, oldToken, account);
            GameLoginUtils.getToken(owner.account, oldToken, owner.accountInfo.appId, refreshCB);
        }
    }
}
