/*
 * Drives QQ account login and ticket checks through one static WtloginHelper. login launches
 * either the QQ client (request code 1981) or the password screen (1982). Results return through
 * onActivityResult and the listener bound on the helper, which call notifyLoginSuccess,
 * notifyLoginError or notifyLoginCancelled. Each of these reports to the pending LoginCallback
 * once, clears it, resets the state to 1 and unbinds the listener. authorize runs a separate
 * passwordless check, reported through notifyStResult to an AccountStateListener. The last
 * logged-in uin is kept in shared preferences, and tickets are handed out only for that uin.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mgame.domain.data.PresenterHost;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountStateListener;
import com.tencent.mgame.domain.data.account.LoginCallback;
import com.tencent.mgame.domain.data.account.LoginProvider;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class QqLoginManager extends PresenterHost implements LoginProvider {
    public static final String TAG = QqLoginManager.class.getSimpleName();
    private static QqLoginManager instance = null;
    /**
     * Read by the listeners through owner.helper; every constructor call replaces it.
     */
    static WtloginHelper helper = null;
    Context context = null;
    LoginCallback loginCallback = null;
    AccountStateListener stCallback = null;
    /**
     * Created on the first captcha challenge and kept across later logins; nothing here clears it.
     */
    CaptchaData captcha;
    String uin = "";
    // 1 idle, 2 waiting for QQ, 3 password rejected, 4 password login pending,
    // 5 captcha ready, 6 captcha check pending
    int loginState = 1;

    /**
     * The context from the first call is kept for the singleton's lifetime; contexts passed later
     * are ignored.
     */
    static public synchronized QqLoginManager getInstance (Context ctx) {
        if (instance == null)
            instance = new QqLoginManager (ctx);

        return instance;
    }

    public QqLoginManager(Context c) {
        this.context = c;
        loadUin();

        helper = new WtloginHelper (context);
        /******set Image type*****/
        helper.SetImgType(4);
    }

    /**
     * Does nothing when no login is pending, so a second terminal result for the same login is
     * dropped. The type separates local failures (-98), SDK failures (-99) and cancellation
     * (-100).
     */
    void notifyLoginError (int type, int code, String title) {
        if (loginCallback != null) {
            loginCallback.onLoginError(type, code, title);
            loginCallback = null;
            setLoginState (1);
            helper.SetListener(null);
        }
    }

    private void bindListener (Activity ctx) {
        helper.SetListener(new QqLoginListener (this, ctx));
    }

    /**
     * success takes precedence over logout; a, b and msg reach onAuthError only when both flags
     * are false.
     */
    final void notifyStResult (boolean success, boolean logout, int a, int b, String msg) {
        if (stCallback != null) {
            if (success) {
                stCallback.onLoggedIn();
            } else if (logout) {
                stCallback.onLoggedOut();
            } else {
                stCallback.onAuthError(a, b, msg);
            }

            stCallback = null;
            helper.SetListener(null);
        }
    }

    final void notifyLoginSuccess () {
        // The uin is saved before the callback check, so a success that arrives with no pending
        // login still persists the account.
        saveUin();

        if (loginCallback != null) {
            loginCallback.onLoginSuccess(buildAccountInfo());
            loginCallback = null;
            setLoginState (1);
            helper.SetListener(null);
        }
    }

    private void notifyLoginCancelled () {
        if (loginCallback != null) {
            loginCallback.onLoginError(-100, 0, "");
            loginCallback = null;
            setLoginState (1);
            helper.SetListener(null);
        }
    }

    private String getLocalSig () {
        // With no local ticket the result is an empty string; the signature bytes become a String
        // in the platform default charset.
        Ticket tik = helper.GetLocalTicket (uin, 1600000768L, 4096);
        return tik == null ? "" : new String (tik._sig);
    }

    public int getLoginState () { return loginState; }

    @Override
    public String getTicket (String uid) {
        // An empty uid, or one that differs from the saved uin, gets an empty string instead of a
        // ticket.
        return !TextUtils.isEmpty(uid) && uid.equals(uin) ? getLocalSig() : "";
    }

    public void setLoginState (int s) {
        // refresh runs only on an actual change; setting the current state again does nothing.
        if (loginState != s) {
            loginState = s;
            refresh();
        }
    }

    // the calling Activity must forward its onActivityResult () here
    public void onActivityResult (int rc, int stat, Intent data) {
        // 1981 is the QQ client request from login. Null data counts as a cancel. Otherwise the
        // returned signature is exchanged for tickets with an empty password, and the answer
        // arrives in QqLoginListener.OnGetStWithPasswd.
        if (rc == 1981) {
            if (data == null) {
                notifyLoginCancelled();
            } else {
                WUserSigInfo si = helper.ResolveQloginIntent (data);
                if (si == null) {
                    notifyLoginError (-98, 0, "qq siginfo is null");
                } else {
                    String uin = si.uin;
                    helper.GetStWithPasswd (uin, 1600000768L, 1L, 4160, "", si);
                }
            }
        } else if (rc == 1982 || rc == 1983) {
            // For the password screen, only a cancel is acted on here; other results are left
            // alone.
            if (stat == Activity.RESULT_CANCELED) {
                notifyLoginCancelled();
            }
        }
    }

    @Override
    public void login (Activity ctx, LoginCallback cb) {
        // A null activity is reported straight to cb with no state change; cb itself must not be
        // null on this path.
        if (ctx == null) {
            cb.onLoginError (-98, 0, "qq login with null activity");
        } else {
            bindListener(ctx);
            loginCallback = cb;

            Intent i = helper.PrepareQloginIntent(1600000768L, 1L, "1.0");
            // A null intent means no QQ client is available: the account and password are typed
            // on the password page instead. State moves to 2 only after the launch succeeds.
            if (i == null) {
                setLoginState(3);
                ctx.startActivityForResult(new Intent(ctx, EnterPasswordActivity.class), 1982);
            } else {
                try {
                    ctx.startActivityForResult(i, 1981);
                    setLoginState(2);
                } catch (Exception e) {
                    notifyLoginError (-98, 0, "qq login activity start failed");
                }
            }
        }
    }

    @Override
    public void authorize (String uid, AccountStateListener cb) {
        // Only the saved uin can be authorized. -4 means the SDK requires a password login; -3
        // means the uid differs from the saved one.
        if (!TextUtils.isEmpty(uid) && uid.equals(uin)) {
            if (helper.IsNeedLoginWithPasswd(uid, 1600000768L)) {
                if (cb != null)
                    cb.onAuthError(-4, 0, "");
            } else {
                // Replaces any listener that login bound, so a running login would stop receiving
                // its results.
                helper.SetListener(new PasswordlessLoginListener (this));
                stCallback = cb;

                WUserSigInfo si = new WUserSigInfo();
                // Any return other than -1001 means no request is in flight, so the failure is
                // reported at once with type -99.
                int ret = helper.GetStWithoutPasswd(uid, 1600000768L, 1600000768L, 1L, 4160, si);
                // -1001: request sent, the result comes through the listener
                if (ret != -1001)
                    notifyStResult(false, false, -99, ret, "");
            }
        } else {
            // Nulls become empty strings before building the message; for example, uid null and
            // uin "123" give " v.s 123". This also sets the uin field itself to "".
            if (uid == null)
                uid = "";
            if (uin == null)
                uin = "";
            if (cb != null)
                cb.onAuthError (-3, 0, uid + " v.s " + uin);
        }
    }

    public void loginWithPasswd (String id, String pw) {
        // The in-memory uin stays empty until OnGetStWithPasswd succeeds; the saved preference is
        // not touched here.
        uin = "";
        WUserSigInfo lastSigInfo = new WUserSigInfo ();

        // State 4 is set before the request so that a wrong-password reply can return to state 3
        // instead of failing the login.
        setLoginState(4);
        int ret = helper.GetStWithPasswd(id, 1600000768L, 1L, 4160, pw, lastSigInfo);
        if (ret != -1001)
            notifyLoginError(-99, ret, "");
    }

    public void refreshPicture(WUserSigInfo si) {
        if (captcha != null)
            helper.RefreshPictureData(captcha.uin, si);
    }

    public void submitPictureCode(byte[] data, WUserSigInfo si) {
        if (captcha == null) {
            notifyLoginError(-98, 0, "no qq code data");
        } else {
            int ret = helper.CheckPictureAndGetSt (captcha.uin, data, si);
            // -1001 means the check is in flight. State 6 marks it pending until
            // OnCheckPictureAndGetSt answers; any other return ends the login with the SDK code.
            if (ret == -1001)
                setLoginState(6);
            else
                notifyLoginError(-99, ret, "");
        }
    }

    /**
     * Returns null when there is no current uin. Otherwise the nickname and avatar come from the
     * SDK's basic user info, and openKey is the local ticket, or empty if there is none.
     */
    public AccountInfo buildAccountInfo () {
        AccountInfo ret = null;

        if (!TextUtils.isEmpty(uin)) {
            WloginSimpleInfo info = new WloginSimpleInfo();
            helper.GetBasicUserInfo(uin, info);

            ret = new AccountInfo();
            ret.uin = uin;
            ret.appId = String.valueOf(1600000768L);
            ret.avatar = new String(info._img_url);
            ret.nickName = new String(info._nick);
            ret.openKey = getLocalSig();
            ret.type = 1;
        }

        return ret;
    }

    public void logout() {
        // If the SDK throws, uin and the saved preference keep the old account.
        try {
            helper.ClearUserLoginData(uin, 1600000768L);
            uin = "";
            saveUin ();
        } catch (Exception e) {
        }
    }

    protected void loadUin () {
        SharedPreferences sp = context.getSharedPreferences("HOST_WT_ACCOUNT", 0);
        this.uin = sp.getString("uin", "");
    }

    protected void saveUin () {
        SharedPreferences.Editor editor = context.getSharedPreferences("HOST_WT_ACCOUNT", 0).edit();
        editor.putString("uin", uin);
        // commit writes synchronously, so notifyLoginSuccess stores the uin before it calls back.
        editor.commit();
    }

    public CaptchaData getCaptcha () { return captcha; }

}
