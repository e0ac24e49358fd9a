/*
 * Login backend, WeChat or QQ, that AccountManager chooses by account type for login, authorize
 * and tickets.
 */
package com.tencent.mgame.domain.data.account;

import android.app.Activity;

public interface LoginProvider {

    void login(Activity activity, LoginCallback callback);

    void authorize(String lang, AccountStateListener callback);

    String getTicket(String lang);
}
