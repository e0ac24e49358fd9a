package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

/**
 * Stores the token from getToken, then asks the host to refresh the account's token. The reply
 * goes to RefreshResultCallback.
 */
class RefreshTokenCallback implements ValueCallback
{
    final AccountVerifier verifier;
    final String oldToken;
    final String accountId;

    RefreshTokenCallback(AccountVerifier outer, String token, String acctId)
    {
        verifier = outer;
        oldToken = token;
        accountId = acctId;
    }

    public void onRefreshed(String token)
    {
        verifier.owner.accountInfo.token = token;
        verifier.owner.account.postAsync(verifier.owner.accountInfo.getPlatform(), verifier.owner.accountInfo.uin, new RefreshResultCallback(this));
    }

    @Override
    public void onReceiveValue(Object obj)
    {
        onRefreshed((String) obj);
    }
}
