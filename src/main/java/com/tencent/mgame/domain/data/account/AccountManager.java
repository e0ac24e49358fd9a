/*
 * Holds the signed-in account (type, uin, qbid), saves it in the MGAME_ACCOUNT preferences and
 * restores it at construction. login picks the WeChat (2) or QQ (1) provider; on success
 * LoginResultHandler calls fetchQbId, which asks idcenter4client for the qbid, and QbIdCallback
 * ends the attempt with completeLogin or reportLoginError. Both endings clear loggingIn and post
 * update 201 to presenters, while every saveState posts 200. logout resets the state, broadcasts
 * expiry, logs out of both providers and asks for the user apps again. Push registration is
 * renewed whenever the qbid changes.
 */
package com.tencent.mgame.domain.data.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.domain.bussiness.qqsupport.QqLoginManager;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.domain.data.PresenterHost;
import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterIdStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.IDCenterTokenStruct;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdRequest;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;

import java.util.HashMap;

public class AccountManager extends PresenterHost {
    private Context context;

    private static AccountManager instance;

    /**
     * -1 means no account; it is both the loadState default and the value logout writes.
     */
    private int accountType;

    private String uin;

    private String qbid;

    private WeixinLogin wxProvider;

    private QqLoginManager qqProvider;

    /**
     * True from login until completeLogin or reportLoginError clears it; read through isLoggingIn.
     */
    private boolean loggingIn = false;

    /**
     * Static flag, turned off when a provider login succeeds and back on by logout.
     */
    public static boolean autoLoginEnabled = true;

    // 2 = WeChat, 1 = QQ
    private LoginProvider getProvider(int accountType) {
        if (accountType == 2) {
            return wxProvider;
        } else if (accountType == 1) {
            return qqProvider;
        }
        return null;
    }

    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
        wxProvider = WeixinLogin.getOrCreate(context);
        qqProvider = QqLoginManager.getInstance(this.context);
        // State is loaded before registerPush so that a saved qbid is used for push registration.
        loadState();
        registerPush();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    private void registerPush(){
        if(TextUtils.isEmpty(qbid)) {
            // With no qbid, push is registered with "*" instead of an account id.
            XGPushManager.registerPush(context,"*");
        } else {
            XGPushManager.registerPush(context,qbid);
        }
    }

    public AccountInfo getCurrentAccount() {
        AccountInfo account =  null;
        // Builds a fresh AccountInfo from the provider; the stored qbid is attached only when the
        // provider's uin equals the saved uin, so a different provider session returns an account
        // without this qbid.
        if(accountType== 2 && wxProvider != null)
        {
            account =  wxProvider.buildAccountData();
             if(account!=null&&uin.equals(account.uin)){
                 account.qbid = this.qbid;
             }
        }
        else if(accountType==1)
        {
            account =  qqProvider.buildAccountInfo();
            if(account!=null&&uin.equals(account.uin)){
                account.qbid = this.qbid;
            }
        }
        return account;
    }

    public String getTicket(String appid) {
        LoginProvider provider = getProvider(accountType);
        if(provider!=null) {
         return provider.getTicket(appid);
        }
        // Returns an empty ticket when the account type has no provider, for example -1 after
        // logout.
        return "";
    }

    protected void reportLoginError(int loginType, int errType, int errCode, String errMsg) {
        String msg;
        // -100 is a cancel; -3 is a missing client, where errCode 2 picks the WeChat message and
        // anything else the QQ one; any other type shows the generic text with "(errType|errCode)"
        // appended, such as "(-4|500)".
        switch (errType) {
            case -100: {
                msg = AndroidResources.getString2(R.string.error_login_cancel);
                break;
            }
            case -3: {
                msg = errCode == 2 ? AndroidResources.getString2(R.string.error_login_no_wx_support) : AndroidResources.getString2(R.string.error_login_no_qq_support);
                break;
            }
            default: {
                msg = AndroidResources.getString2(R.string.error_login_fail) + " (" + errType + "|" + errCode + ")";
                break;
            }
        }
        AndroidResources.showToast(msg,Toast.LENGTH_LONG);

        // Clears the flag and posts 201 so presenters leave the in-progress state.
        loggingIn = false;
        postUpdate(201, null);
        // A cancel is counted as a plain failure, and other errors are reported with their type
        // and message.
        if (errType == -100) {
            EventReporter.reportEventFailure(1);
        }else {
            EventReporter.reportErrorEvent(1, 1, errType, errMsg, null);
        }
    }

    public void login(Activity activity, int accountType) {
        // The flag is set and 201 posted before the provider runs, so presenters can show progress
        // at once.
        loggingIn = true;
        postUpdate(201, null);
        EventReporter.reportEvent(1);
        LoginProvider provider = getProvider(accountType);
        if (provider == null) {
            // An unknown type fails at once with -98, which also clears loggingIn again.
            reportLoginError(accountType, -98, 0, "invalid login type");
        } else {
            provider.login(activity, new LoginResultHandler(this, accountType));
        }
    }

    protected void fetchQbId(final AccountInfo accountInfo) {
        //jce request
        QBIdRequest jceReq = new QBIdRequest();
        jceReq.a = new IDCenterIdStruct();
        jceReq.a.a = accountInfo.uin;
        jceReq.b = new HashMap<Integer, IDCenterTokenStruct>();
        IDCenterTokenStruct token = new IDCenterTokenStruct();
        // The token is filled only when an openKey exists; otherwise an empty token is still sent.
        if (accountInfo.openKey != null) {
            token.b = accountInfo.appId;
            token.a = accountInfo.openKey;
        }
        // Type 2 puts the token under key 2 and type 1 under key 5; any other type sends no token
        // and leaves the id type unset.
        if (accountInfo.type == 2) {
            jceReq.a.b = 2;
            jceReq.b.put(Integer.valueOf(2), token);
        } else if (accountInfo.type == 1) {
            jceReq.a.b = 1;
            jceReq.b.put(Integer.valueOf(5), token);
        }
        WUPRequestBase qbIdReq = new WUPRequestBase();
        qbIdReq.setClassLoader(getClass().getClassLoader());
        qbIdReq.setServerName("idcenter4client");
        qbIdReq.setFuncName("getQBId");
        qbIdReq.put("stReq", jceReq);
        // The callback carries accountInfo so that completeLogin can store its type and uin.
        qbIdReq.setCallback( new QbIdCallback(AccountManager.this, accountInfo));
        qbIdReq.setNeedEncrypt(true);
        com.tencent.x5gamesdk.common.wup.WupClient.send(qbIdReq);
    }

    protected void completeLogin(AccountInfo accountInfo, String qbid) {
        // Fields are set before saveState and registerPush so that both use the new account.
        this.accountType = accountInfo.type;
        this.uin = accountInfo.uin;
        this.qbid = qbid;

        saveState();
        registerPush();

        // Other components learn of the login through this broadcast.
        Intent intent = new Intent("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_LOGGEDIN");
        context.sendBroadcast(intent);

        loggingIn = false;
        postUpdate(201, null);

        EventReporter.reportEventSuccess(1);
    }

    public void authorize(String appId, final AccountStateListener listener) {

        // Uses the stored account type, so authorize works only after a login or a restored state.
        LoginProvider provider = getProvider(accountType);
        if (provider != null) {
            provider.authorize(appId, listener);
        } else {
            // With no provider, the listener receives -98 directly.
            if (listener != null) {
                listener.onAuthError(-98, 0, "invalid login type");
            }
        }
    }

    public String getQbid() {
        return qbid;
    }

    public String getUin() {
        // Returns the provider's uin, not the stored field, or "" when no account can be built.
        AccountInfo info =  getCurrentAccount();
        if(info!=null)
        return info.uin;
        return "";
    }

    public int getLoginType() {
        return accountType;
    }

    public void logout() {
        autoLoginEnabled = true;

        // These match the loadState defaults, so the saved state reads back as logged out.
        accountType = -1;
        uin = "";
        qbid = "";

        saveState();

        Intent intent = new Intent("com.tencent.mgame.ACTION_BROADCAST_ACCOUNT_EXPIRED");
        context.sendBroadcast(intent);

        if (wxProvider != null) {
            wxProvider.logout();
        }
        qqProvider.logout();
        registerPush();

        // With the qbid now empty, requestApps clears the app list, unless a request went out
        // within the last 10 seconds.
        UserAppsManager.getInstance().requestApps();
        CircleLoginManager.getInstance().clearLoginInfo();
    }

    protected synchronized void loadState() {
        SharedPreferences prefs = context.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE);
        accountType = prefs.getInt("account_type", -1);
        uin = prefs.getString("account_uin", "");
        qbid = prefs.getString("account_qbid", "");
    }

    protected synchronized void saveState() {
        // commit writes synchronously before the 200 update is posted.
        context.getSharedPreferences("MGAME_ACCOUNT", Context.MODE_PRIVATE).edit().
                putInt("account_type", accountType).
                putString("account_uin", uin).
                putString("account_qbid", qbid).
                commit();
        postUpdate(200, null);
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * Clears an in-progress login without any provider result, then refreshes the presenters.
     */
    public void resetLoginState() {
        loggingIn = false;
        refresh();
    }
}
