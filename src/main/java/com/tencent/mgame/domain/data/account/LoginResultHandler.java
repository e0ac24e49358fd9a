/*
 * Passes one provider's login result to AccountManager: errors go to reportLoginError with the
 * login type, and success starts the qbid lookup.
 */
package com.tencent.mgame.domain.data.account;

class LoginResultHandler implements LoginCallback{
    final AccountManager manager;
    final int loginType;
    LoginResultHandler(AccountManager manager,final  int loginType) {
        this.manager = manager;
        this.loginType = loginType;
    }

    @Override
    public void onLoginError(int errtype, int errCode, String errmsg) {
        manager.reportLoginError(loginType, errtype, errCode, errmsg);
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        if(null!=accountInfo) {
            manager.fetchQbId(accountInfo);
        }
        // Auto login is turned off even for a null accountInfo; in that case no lookup starts and
        // nothing clears loggingIn.
        AccountManager.autoLoginEnabled = false;
    }
}
