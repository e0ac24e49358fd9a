/*
 * Answers the H5 game SDK's login requests from the app's single current account, held by the
 * shared AccountManager. Entry points first check, through isAccountValid, that a current account
 * exists and matches the requested type and, when one is given, the uin; a mismatch is answered
 * with an empty string or null instead of an error. Authorization is delegated to the manager
 * through a TokenCallback. When nobody is logged in, invokeWithContext broadcasts an
 * account-expired intent inside the app.
 */
package com.tencent.mgame.domain.bussiness.h5game.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;
import com.tencent.h5game.sdk.host.JsBridgeHost;
import com.tencent.mgame.domain.bussiness.h5game.H5GameLauncher;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;

public class AccountWebBridge implements JsBridgeHost {

    public static final String TAG = AccountWebBridge.class.getSimpleName();

    /**
     * Process-wide instance, created by the first getInstance call and kept afterwards, so
     * contexts passed later are ignored.
     */
    private static AccountWebBridge instance;

    Context appContext;

    AccountManager accountStore;

    private AccountWebBridge(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.accountStore = AccountManager.getInstance(appContext);
    }

    public static synchronized AccountWebBridge getInstance(Context context) {
        if (instance == null) {
            instance = new AccountWebBridge(context);
        }
        return instance;
    }

    @Override
    public int getBridgeId() {
        // Reports the current account's type as the bridge id, or -1 when nobody is logged in.
        AccountInfo acc = accountStore.getCurrentAccount();
        if (acc == null) {
            return -1;
        }
        return acc.type;
    }

    @Override
    public void invokeAsync(int type, String appId, final ValueCallback callback) {
        // Example: the current account has type 1 and uin "123". A call with type 1 and appId
        // "123" or "" passes, because an empty uin skips the match. A call with type 2, or with
        // appId "456", is answered with an empty string.
        if (!isAccountValid(type, appId)) {
            callback.onReceiveValue("");
            return;
        }
        String ticket = accountStore.getTicket(appId);
        // A null or empty ticket is also sent as an empty string, so this callback never receives
        // null.
        if (TextUtils.isEmpty(ticket)) {
            callback.onReceiveValue("");
        } else {
            callback.onReceiveValue(ticket);
        }
    }

    @Override
    public String invokeSync(int type, String appId, int unused) {
        // Always answers with an empty string without reading any account data.
        return "";
    }

    @Override
    public void invokeWithParam(int type, String appId, ValueCallback callback) {
        if (!isAccountValid(type, appId)) {
            callback.onReceiveValue(null);
            return;
        }
        // TokenCallback answers the game later, once the manager reports a login, an auth error or
        // a logout.
        accountStore.authorize(appId, new TokenCallback(this, callback, appId));
    }

    @Override
    public void invoke2(int type, ValueCallback callback) {
        if (!isAccountValid(type, "")) {
            callback.onReceiveValue(null);
            return;
        }
        AccountInfo acc = accountStore.getCurrentAccount();
        LoginResult tokenResult = null;
        if (acc != null) {
            // type 2 is a WeChat login, type 1 a QQ login
            if (acc.type == 2) {
                tokenResult = LoginResult.ofAccount(acc.uin, acc.openKey, acc.nickName, acc.avatar);
            } else if (acc.type == 1) {
                tokenResult = LoginResult.ofLoginType1(acc.uin, acc.openKey, acc.nickName, acc.avatar);
            }
        }
        // Any account type other than 1 or 2 leaves tokenResult null, and the callback then
        // receives null.
        if (tokenResult != null) {
            tokenResult.setQbid(acc.qbid);
        }
        callback.onReceiveValue(tokenResult);
    }

    @Override
    public void invokeWithContext(final Context context, final int expectType, final ValueCallback callback) {
        final AccountInfo acc = accountStore.getCurrentAccount();
        if (acc != null) {
            // The toast is posted only when an Activity can run it on the UI thread; other
            // contexts get no toast.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new AccountToastTask(this, acc));
            }
            // Passing the account's own type makes the type check in invoke2 match; expectType is
            // not consulted.
            invoke2(acc.type, callback);
        } else {
            callback.onReceiveValue(null);
            broadcastAccountExpired();
        }
    }

    private void broadcastAccountExpired() {
        Intent intent = new Intent("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED");
        // The game the launcher kept while nobody was logged in, if any.
        GameInfo gameInfo = H5GameLauncher.launchInfo;
        if (gameInfo != null) {
            intent.putExtra("com.tencent.mgame.EXTRA_GAME_ID", gameInfo.gameId);
            intent.putExtra("com.tencent.mgame.EXTRA_GAME_CH", gameInfo.channel);
            intent.putExtra("com.tencent.mgame.EXTRA_GAME_X5CUSTOM", gameInfo.x5Custom);
        }
        // Limiting the intent to this app's package keeps the broadcast from reaching other apps.
        intent.setPackage(appContext.getApplicationInfo().packageName);
        appContext.sendBroadcast(intent);
    }

    private boolean isAccountValid(int expectType, String expectUin) {
        AccountInfo acc = accountStore.getCurrentAccount();
        if (acc == null) {
            return false;
        }
        if (expectType != acc.type) {
            return false;
        }
        if (TextUtils.isEmpty(expectUin)) {
            return true;
        }
        return expectUin.equals(acc.uin);
    }
}
