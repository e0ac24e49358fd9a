/*
 * Receives authorize outcomes; AccountManager reports -98 here when no provider exists.
 */
package com.tencent.mgame.domain.data.account;

public interface  AccountStateListener {

    void onLoggedIn();

    void onLoggedOut();

    void onAuthError(int errtype,int errCode,String errmsg);
}
