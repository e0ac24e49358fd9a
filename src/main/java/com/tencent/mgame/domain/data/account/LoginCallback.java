/*
 * Receives a provider's login result; LoginResultHandler implements it for AccountManager.
 */
package com.tencent.mgame.domain.data.account;

public interface LoginCallback {
    void onLoginError(int errtype,int errCode,String errmsg);

    void onLoginSuccess(AccountInfo accountInfo);
}
