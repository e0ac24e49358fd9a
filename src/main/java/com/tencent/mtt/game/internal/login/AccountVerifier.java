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
        // A relogin is needed when there is no account info, account (the open id the friends
        // were asked for) is empty, or it differs from the stored one. The mismatch is also
        // recorded as a statistics event.
        if (owner.accountInfo == null || TextUtils.isEmpty(account) || !account.equals(owner.accountInfo.qbOpenId))
        {
            owner.notifyFailure(account, ResultCode.RELOGIN, "need relogin!");
            PlayerStatistics.getInstance().recordBasicEvent(12, 1, 1305, 0, "retry account not match");
        } else
        {
            // The old token is kept with the refresh callback, which then asks the host for a new
            // one.
            final String oldToken = owner.accountInfo.getToken();
            RefreshTokenCallback refreshCB = new RefreshTokenCallback(this, oldToken, account);
            GameLoginUtils.getToken(owner.account, owner.accountInfo.getPlatform(), owner.accountInfo.uin, refreshCB);
        }
    }
}
