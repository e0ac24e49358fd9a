/*
 * Lazily created account store that starts login on an Activity and turns the saved profile fields
 * into a LoginResult. The constructor keeps the application context and calls loadAccount; a login
 * request runs LoginRunnable on the UI thread, and UserInfoFetcher later fills the fields and
 * reads them back through createAccountInfo.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;

public class QCAccountManager extends AccountStore {
    private static QCAccountManager instance = null;

    private QCAccountManager(Context context) {
        this.context = context.getApplicationContext();
        loadAccount();
    }

    public static QCAccountManager getInstance(Context c) {
        if (instance == null) {
            instance = new QCAccountManager(c);
        }
        return instance;
    }

    final LoginResult createAccountInfo() {
        // Returns null unless nickname, openId and token are all non-empty; an empty avatar still
        // yields a result.
        if (TextUtils.isEmpty(this.nickName) || TextUtils.isEmpty(this.openId) || TextUtils.isEmpty(this.accessToken)) {
            return null;
        }
        LoginResult info = LoginResult.ofLoginType3(this.openId, this.accessToken, this.nickName, this.avatar);
        Log.d("DefaultQCAccountManager", "account info created");
        return info;
    }

    @Override // com.tencent.h5game.sdk.priv.AccountStore
    public void invokeWithContext(Context ctx, int type, ValueCallback callback) {
        requestLogin(ctx, callback);
    }

    public void requestLogin(Context context, ValueCallback callback) {
        // Without an Activity there is no UI thread to post to, so the caller gets null at once.
        if (context == null || !(context instanceof Activity)) {
            callback.onReceiveValue(null);
        } else {
            ((Activity) context).runOnUiThread(new LoginRunnable(this, context, callback));
        }
    }
}
