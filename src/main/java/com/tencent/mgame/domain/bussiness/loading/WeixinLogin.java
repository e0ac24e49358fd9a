/*
 * Signs a user in through the WeChat open SDK, keeps the resulting account in private shared
 * preferences, and shares web pages to WeChat. login sends an auth request, and handleIntent feeds
 * the SDK's reply to onResp. onResp reports cancel or error through the one-shot pendingCallback,
 * or passes the returned code to a new thread. authWithCode sends that code in an encrypted WUP
 * request, and WxAuthCallback turns the reply into tokens and profile fields written straight into
 * this object's protected fields. The singleton is made by getOrCreate, which loads saved prefs
 * and registers the app with WeChat; authorize and refreshAccessToken reuse the saved tokens
 * later.
 */
package com.tencent.mgame.domain.bussiness.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mgame.MTT.WXAuthRequest;
import com.tencent.mgame.domain.bussiness.login.AccountLogin;
import com.tencent.mgame.domain.bussiness.login.ResultListener;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountStateListener;
import com.tencent.mgame.domain.data.account.LoginCallback;
import com.tencent.mgame.domain.data.account.LoginProvider;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinLogin implements AccountLogin, LoginProvider,
        IWXAPIEventHandler{

    /**
     * Account fields, filled from prefs at construction and written directly by WxAuthCallback;
     * savePrefs persists all six, and isLoggedIn needs four of them non-empty.
     */
    protected String accessToken;
    protected String openId;
    protected String unionId;
    protected String refreshToken;
    protected String nickName;
    protected String avatar;
    private IWXAPI api;
    private String appId = "";
    private String appSecret = "";
    /**
     * One-shot login callback: login sets it, and whichever of notifyLoginResult,
     * notifyLoginSuccess or postLoginCancelled fires first clears it, so a stored callback gets at
     * most one result.
     */
    private LoginCallback pendingCallback;
    /**
     * Share listener, stored only after sendReq accepts a share and cleared once
     * handleShareResponse has reported to it.
     */
    private ResultListener pendingShareListener;
    private Context appContext = null;
    /**
     * Bound to the main looper, so runnables posted here (progress, share results) run on the main
     * thread.
     */
    Handler handler;
    ProgressDialog progressDialog;
    /**
     * Set only by getOrCreate, and only after WeChat registration succeeds.
     */
    private static WeixinLogin instance = null;
    /**
     * Host of the OAuth token and user-info calls; the setting "wx_api_host" in the platform
     * settings store replaces it (a local stand-in in tests).
     */
    static final String WX_API_HOST = "https://api.weixin.qq.com";

    /**
     * loadPrefs runs here so the account fields hold the saved values as soon as the instance
     * exists.
     */
    private WeixinLogin(Context context, String appId, String appSecret) {

        appContext = context.getApplicationContext();  //记录整个app上下文，不会泄露
        this.appId = appId;
        this.appSecret = appSecret;
        loadPrefs();
        handler = new Handler(Looper.getMainLooper());  //主线程的handler
    }

    /**
     * Reads the setting on every call, so a changed value applies to the next token or user-info
     * request.
     */
    String getApiHost() {
        return appContext.getSharedPreferences(SettingsManager.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("wx_api_host", WX_API_HOST);
    }

    /**
     * Returns null until getOrCreate has succeeded once.
     */
    public static WeixinLogin getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent first calls make only one instance. With no instance and a null
     * context it returns null; if registerWithWx fails, the new object is dropped and instance
     * stays null, so a later call tries again.
     */
    public static synchronized WeixinLogin getOrCreate(Context context) {
        WeixinLogin weixin = null;
        if (instance != null) {
            weixin = instance;
        } else if (context != null) {
            WeixinLogin weixinlogin = new WeixinLogin(context,
                    "YOUR_WX_APP_ID", "");
            if (weixinlogin.registerWithWx(context)) {
                instance = weixinlogin;
                weixin = instance;
            }
        }
        return weixin;
    }
    //url形式获取网页内容
    public static String httpGet(String baseUrl, HashMap hashmap) {
        // Builds the query by putting '?' before the first key and '&' before each later one, in
        // HashMap iteration order, with keys and values inserted as given; e.g. base "/a" with
        // {x=1, y=2} becomes "/a?x=1&y=2" or "/a?y=2&x=1".
        int first = 1;
        String url = baseUrl;
        Iterator iterator = hashmap.keySet().iterator();
        while (iterator.hasNext()) {  //链接引导上参数
            String key = (String) iterator.next();
            String value = (String) hashmap.get(key);
            String prefix;
            if (first != 0) {
                prefix = url + "?";
                first = 0;
            } else {
                prefix = url + "&";
            }
            url = prefix + key + "=" + value;
        }

        InputStream inputstream = null;
        String result;
        try {
            // Blocks until the whole body is read, so it must not run on the main thread, where
            // Android rejects network I/O. Any MalformedURLException or IOException makes the
            // result "", and the finally block closes the stream in every case.
            HttpURLConnection httpsurlconnection = (HttpURLConnection) new URL(url).openConnection();
            if (httpsurlconnection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) httpsurlconnection).setHostnameVerifier(new WxHostnameVerifier());  //校验https主机名
            }
            httpsurlconnection.setDoInput(true);
            httpsurlconnection.setRequestMethod("GET"); //设GET方式获取
            inputstream = httpsurlconnection.getInputStream(); //建立链接
            byte abyte0[] = new byte[1024];
            String outString = "";

            // Reads 1024-byte chunks and decodes each with the platform default charset; a read
            // returning 0 or -1 ends the loop and fixes the result.
            do {
                int j = inputstream.read(abyte0);
                if (j > 0) {
                    outString += new String(abyte0, 0, j);
                } else {
                    result = outString;
                    break;
                }
            } while (true);
        } catch (MalformedURLException malformedurlexception) {
            result = "";
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    return result;
                }
            }
        } catch (IOException ioexception) {
            result = "";
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                    return result;
                }
            }
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * With no pending callback this does nothing; otherwise it delivers the error once and clears
     * the callback.
     */
    final void notifyLoginResult(int i, int j, String s) {
        if (pendingCallback != null) {
            pendingCallback.onLoginError(i, j, s);
            pendingCallback = null;
        }
    }

    /**
     * Blocking, since it calls httpGet, so it must run off the main thread. An empty body reports
     * -97, and a body that is not JSON reports -98 with the body.
     */
    void refreshAccessToken(AccountStateListener accountstatelistener) {
        HashMap hashmap = new HashMap();
        hashmap.put("appid", appId);
        hashmap.put("refresh_token", refreshToken);
        hashmap.put("grant_type", "refresh_token");
        String s = httpGet(getApiHost() + "/sns/oauth2/refresh_token", hashmap);
        if (TextUtils.isEmpty(s)) {
            accountstatelistener.onAuthError(-97, 0, "");
        } else {
            JSONObject jsonobject = null;
            // On success the new access token, openid and possibly empty refresh token are saved
            // before onLoggedIn fires.
            try {
                jsonobject = new JSONObject(s);
                accessToken = jsonobject.getString("access_token");
                openId = jsonobject.getString("openid");
                refreshToken = jsonobject.optString("refresh_token");
                savePrefs();
                accountstatelistener.onLoggedIn();
            } catch (JSONException jsonexception) {
                // jsonobject is still null only when parsing failed; otherwise a required key was
                // missing, and the body's errcode decides the outcome.
                if (jsonobject == null) {
                    accountstatelistener.onAuthError(-98, 0, s);
                } else {
                    int i = jsonobject.optInt("errcode", 0);
                    // errcode 40030 or 42002 clears both tokens, saves, and reports logged out,
                    // while openId and the profile stay. Any other errcode, including 0 when it is
                    // absent, goes to onAuthError(-99, errcode, body).
                    if (i == 40030 || i == 42002) {
                        accessToken = "";
                        refreshToken = "";
                        savePrefs();
                        accountstatelistener.onLoggedOut();
                    } else {
                        accountstatelistener.onAuthError(-99, i, s);
                    }
                }
            }
        }
    }

    /**
     * Reports at most once per stored listener and then clears it, so a later response with no
     * listener stored is ignored.
     */
    void handleShareResponse(SendMessageToWX.Resp resp) {
        if (pendingShareListener != null) {
            if (resp.errCode == 0) {
                pendingShareListener.onSuccess();
            } else if (resp.errCode == -1) {
                pendingShareListener.onFailure(-100, -1, "");
            } else {
                pendingShareListener.onFailure(-99, resp.errCode,
                        resp.errStr);
            }
            pendingShareListener = null;
        }
    }

    /**
     * An empty code fails at once with -98; otherwise the code is sent to the wxAuth call and
     * WxAuthCallback handles the reply.
     */
    void authWithCode(String s) {
        if (TextUtils.isEmpty(s)) {
            notifyLoginResult(-98, 0, "empty wx code");
        } else {
            WXAuthRequest wxauthrequest = new WXAuthRequest();
            wxauthrequest.state = "YOUR_WX_APP_ID";
            wxauthrequest.authCode = s;
            WUPRequestBase wuprequestbase = new WUPRequestBase("idcenter4client", "wxAuth");  //wxAuth 接口
            wuprequestbase.setClassLoader(getClass().getClassLoader());
            wuprequestbase.put("stReq", wxauthrequest);
            // The request is marked for encryption, and WxAuthCallback, holding this object,
            // receives either the response or the failure.
            wuprequestbase.setNeedEncrypt(true);
            wuprequestbase.setCallback(new WxAuthCallback(this));
            com.tencent.x5gamesdk.common.wup.WupClient.send(wuprequestbase);
        }
    }

    /**
     * True only when the API object exists and registerApp accepts appId; getOrCreate keeps the
     * instance only then.
     */
    private boolean registerWithWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, appId);
        if (api == null) {
            return false;
        } else {
            return api.registerApp(appId);
        }
    }

    /**
     * Cancel path: reports -100 once through the pending callback, then clears it.
     */
    private void postLoginCancelled() {
        if (pendingCallback != null) {
            pendingCallback.onLoginError(-100, 0, "");
            pendingCallback = null;
        }
    }

    /**
     * buildAccountData returns null when a required field is empty, so the callback can receive
     * null.
     */
    final void notifyLoginSuccess() {
        if (pendingCallback != null) {
            pendingCallback.onLoginSuccess(buildAccountData());
            pendingCallback = null;
        }
    }

    /**
     * Returns the access token only when s matches the stored openId; null or any other id gives
     * "".
     */
    public String getTicket(String s) {
        return s == null || !s.equals(openId) ? "" : accessToken;
    }

    /**
     * Hands the activity, the strings (s1 before s), j and the listener to an ImageLoadTask run on
     * the TaskExecutor.
     */
    public void loginAsync(Activity activity, int i, String s,
                           String s1, String s2, String s3, int j,
                           ResultListener resultlistener) {
        com.tencent.x5gamesdk.common.task.TaskExecutor.execute(new ImageLoadTask(this, activity, s1, s, s2, s3,
                j, resultlistener));
    }

    public void login(Activity activity, LoginCallback logincallback) {  //发送微信登录请求
        long l = System.currentTimeMillis();
        com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new SendAuth.Req(); //微信见证资格申请包
        req.scope = "snsapi_userinfo,snsapi_friend"; //用户个人信息能力和用户朋友列表能力
        // The state carries the current time, so requests made at different moments are tagged
        // differently.
        req.state = (new StringBuilder()).append("tbs_game_login_req_").append(l).toString();
        // Stored before sending; a new login replaces any earlier callback without notifying it.
        pendingCallback = logincallback;
        // If the SDK refuses the request, the callback gets -3 with detail 2 straight away.
        if (!api.sendReq(req)) {
            notifyLoginResult(-3, 2, "");
        }
    }

    /**
     * The SDK parses the intent and calls this object's onReq or onResp.
     */
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    public void shareWebpage(String s, Bitmap bitmap, String s1,
                             String s2, boolean flag, ResultListener resultlistener) {
        WXWebpageObject wxwebpageobject = new WXWebpageObject();
        wxwebpageobject.webpageUrl = s;
        WXMediaMessage wxmediamessage = new WXMediaMessage(wxwebpageobject);
        wxmediamessage.title = s1;
        wxmediamessage.description = s2;
        if (bitmap != null) {
            wxmediamessage.setThumbImage(bitmap);
        }
        long l = System.currentTimeMillis();
        com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = new SendMessageToWX.Req();
        // flag picks scene 1 with the fixed timeline transaction; otherwise scene 0 with a session
        // transaction tagged by the current time.
        req.transaction = flag ? "tbs_game_share_timeline_" : (new StringBuilder())
                .append("tbs_game_share_session_").append(l).toString();
        req.message = wxmediamessage;
        req.scene = flag ? 1 : 0;
        // The listener is kept only if the SDK accepts the request, and a new share replaces any
        // earlier listener. A refused send fails at once with -3 and detail 8 for timeline or 1
        // for session.
        if (api.sendReq(req)) {
            pendingShareListener = resultlistener;
        } else {
            resultlistener.onFailure(-3, flag ? 8 : 1, "");
        }
    }

    /**
     * Needs s equal to the saved openId and non-empty refreshToken and unionId. Otherwise it
     * reports logged out, when a listener is given, without any network call.
     */
    public void authorize(String s, AccountStateListener accountstatelistener) {
        if (s == null || !s.equals(openId) || TextUtils.isEmpty(refreshToken)
                || TextUtils.isEmpty(unionId)) {
            if (accountstatelistener != null) {
                accountstatelistener.onLoggedOut();
            }
        } else {
            (new Thread(new DataCallbackRunnable(this, accountstatelistener))).start();
        }
    }

    /**
     * Reads the six account fields from the private "HOST_WX_ACCOUNT" prefs, each defaulting to
     * "".
     */
    protected void loadPrefs() {
        SharedPreferences sharedpreferences = appContext.getSharedPreferences(
                "HOST_WX_ACCOUNT", 0);
        openId = sharedpreferences.getString("openId", "");
        unionId = sharedpreferences.getString("unionId", "");
        accessToken = sharedpreferences.getString("accessToken", "");
        refreshToken = sharedpreferences.getString("refreshToken", "");
        nickName = sharedpreferences.getString("nickName", "");
        avatar = sharedpreferences.getString("avatar", "");
    }

    /**
     * Posts ShowProgressRunnable, which is given this object and context, to the main thread.
     */
    protected void postToMainThread(Context context) {
        handler.post(new ShowProgressRunnable(this, context));
    }

    /**
     * Writes the same six keys loadPrefs reads; commit writes synchronously, so the call blocks
     * until the prefs file is updated.
     */
    protected void savePrefs() {
        android.content.SharedPreferences.Editor editor = appContext
                .getSharedPreferences("HOST_WX_ACCOUNT", 0).edit();
        editor.putString("openId", openId);
        editor.putString("unionId", unionId);
        editor.putString("accessToken", accessToken);
        editor.putString("refreshToken", refreshToken);
        editor.putString("nickName", nickName);
        editor.putString("avatar", avatar);
        editor.commit();
    }

    /**
     * refreshToken and avatar are not required; after logout all four are empty, so this returns
     * false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(openId)
                && !TextUtils.isEmpty(unionId)
                && !TextUtils.isEmpty(accessToken);
    }

    /**
     * Posts DismissProgressRunnable to the main thread.
     */
    protected void postLoginStateChanged() {
        handler.post(new DismissProgressRunnable(this));
    }

    /**
     * Null when not logged in. openId becomes uin, unionId becomes extra, and accessToken becomes
     * openKey.
     */
    public AccountInfo buildAccountData() {
        AccountInfo accountInfo = null;
        if (isLoggedIn()) {
            accountInfo = new AccountInfo();
            accountInfo.appId = appId;
            accountInfo.avatar = avatar;
            accountInfo.nickName = nickName;
            accountInfo.openKey = accessToken;
            accountInfo.extra = unionId;
            // type is always 2 for accounts built here, and qbid is left empty.
            accountInfo.type = 2;
            accountInfo.uin = openId;
            accountInfo.qbid = "";
        }
        return accountInfo;
    }

    /**
     * Clears only local fields and the saved prefs; the SDK registration, pending callback and
     * share listener are left as they are.
     */
    public void logout() {
        openId = "";
        unionId = "";
        accessToken = "";
        avatar = "";
        nickName = "";
        refreshToken = "";
        savePrefs();
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    public void onReq(BaseReq basereq) {}

    /**
     * Null responses and unknown response types are ignored, and share responses are posted to the
     * main thread. Auth responses report -100 for errCode -2 and -99 with the SDK code for other
     * non-zero codes; on success the code is handed to StringCallbackRunnable on a new thread.
     */
    public void onResp(BaseResp baseresp) {
        if (baseresp != null) {
            if (!(baseresp instanceof SendAuth.Resp)) {
                if (baseresp instanceof SendMessageToWX.Resp) {
                    handler.post(new ShareResponseRunnable(this,
                            (SendMessageToWX.Resp) baseresp));
                }
            } else {
                SendAuth.Resp resp = (SendAuth.Resp) baseresp;
                if (resp.errCode == -2) {
                    postLoginCancelled();
                } else if (resp.errCode != 0) {
                    notifyLoginResult(-99, resp.errCode, resp.errStr);
                } else {
                    String s = resp.code;
                    (new Thread(new StringCallbackRunnable(this, s))).start();
                }
            }
        }
    }

}
