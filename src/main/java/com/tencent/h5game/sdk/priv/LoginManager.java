/*
 * Routes game-host requests for login, tokens, sharing and payment to three bridges the host
 * supplies, and converts their results to JSON. init makes the single instance only when at least
 * one of the wx and qq tokens is non-empty, so getInstance returns null before that or when both
 * are empty. Login calls go to loginProxy after getLoginType maps the channel to 2 or 1. Share,
 * shortcut and permission calls go to shareProxy, and pay, account and URL token calls go to
 * payProxy. A missing bridge gives result -100 "host no impl" or an empty or false answer, and
 * results pass through the small callback classes that build the JSON.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager extends GameHostBridgeRemoteStub implements AccountBridge {
    private static LoginManager instance = null;
    /**
     * The channel tokens set by init; a channel counts as usable only when its token is non-empty.
     */
    private String wxToken = "";
    private String qqToken = "";
    private ConfigProvider loginProxy = null;
    private H5PrivilegedBridge shareProxy = null;
    private WebViewBridge payProxy = null;

    private LoginManager() {
    }

    /**
     * z true gives result -1 and false gives -2. Example: errorJson("x", true) yields
     * {"result":-1,"msg":"x"}, while failJson always uses -2.
     */
    public static JSONObject errorJson(String str, boolean z) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", z ? -1 : -2);
            jSONObject.put("msg", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Used by each callback class when building its JSON throws; result is -2 and msg is the
     * throwable's message.
     */
    public static JSONObject errorJson(Throwable th) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", -2);
            jSONObject.put("msg", th.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public static JSONObject failJson(String str) {
        return errorJson(str, false);
    }

    /**
     * Example: after init with only a wx token, "wx" gives 2 but "qq" gives -1, and callers then
     * answer "invalid login type".
     */
    private int getLoginType(String channel) {
        int type = -1;
        if ("wx".equals(channel) && !TextUtils.isEmpty(wxToken)) {
            type = 2;
        } else if ("qq".equals(channel) && !TextUtils.isEmpty(qqToken)) {
            type = 1;
        }
        return type;
    }

    /**
     * Each call with a token replaces the instance. A null bridge leaves that proxy null, and
     * calls that need it then answer with notImplJson or an empty value.
     */
    public static void init(Context context, String wxToken, String qqToken,
                            ConfigProvider loginBridge, H5PrivilegedBridge shareBridge, WebViewBridge payBridge) {
        if (!TextUtils.isEmpty(wxToken) || !TextUtils.isEmpty(qqToken)) {
            instance = new LoginManager();
            instance.wxToken = wxToken;
            instance.qqToken = qqToken;
            if (loginBridge != null) {
                instance.loginProxy = loginBridge;
            }
            if (shareBridge != null) {
                instance.shareProxy = shareBridge;
            }
            if (payBridge != null) {
                instance.payProxy = payBridge;
            }
        }
    }

    private static JSONObject notImplJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("result", -100);
            jSONObject.put("msg", "host no impl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public String getAccountId() {
        // Empty when init was given no payment bridge.
        return payProxy != null ? payProxy.getAccountUin() : "";
    }

    @Override
    public String getValue(String channel) {
        String result = "";
        if (loginProxy != null) {
            int version = loginProxy.getVersion();
            return "wx".equals(channel) ? (version == 2 || version == -1) ? wxToken : result
                    : ("qq".equals(channel) ? (version == 1 || version == -1) ? qqToken : result : result);
        } else {
            return result;
        }
    }

    @Override
    public String queryState(String channel, String param2, String param3) {
        String rst = "";
        if (loginProxy != null) {
            int type = getLoginType(channel);
            if (type == -1) return rst;

            if ("payToken".equalsIgnoreCase(param3)) {
                return loginProxy.invokeSync(type, param2, 1);
            }
            if ("pfkey".equalsIgnoreCase(param3)) {
                return loginProxy.invokeSync(type, param2, 2);
            }
            if ("pf".equalsIgnoreCase(param3)) {
                return loginProxy.invokeSync(type, param2, 3);
            }
        }
        return rst;
    }

    @Override
    public void setStatus(int state, String msg) {
        if (shareProxy != null) {
            shareProxy.onShareEvent(state, msg);
        }
    }

    /**
     * valueCallback must be non-null, since it is called directly when shareProxy is missing.
     */
    @Override
    public void share(Context context, int amt, String userid, String appkey, String ts, String sig, int param7,
                    ValueCallback valueCallback) {
        if (shareProxy == null) {
            valueCallback.onReceiveValue(notImplJson());
        } else if (shareProxy != null) {
            shareProxy.share(context, amt, userid, appkey, ts, sig, param7, new PayResultCallback(this, valueCallback));
        }
    }

    @Override
    public void login(Context context, String channel, ValueCallback valueCallback) {
        if (loginProxy == null) {
            valueCallback.onReceiveValue(notImplJson());
        } else {
            int type = getLoginType(channel);
            if (type == -1) {
                valueCallback.onReceiveValue(failJson("invalid login type"));
            } else {
                AccountValueCallback callback = new AccountValueCallback(this, valueCallback);
                if (loginProxy != null) {
                    loginProxy.invokeWithContext(context, type, callback);
                }
            }
        }
    }

    @Override
    public void pay(Context context, String str, String str2, String str3, boolean z,
            ValueCallback valueCallback) {
        if (payProxy == null) {
            valueCallback.onReceiveValue(notImplJson());
        } else if (payProxy != null) {
            payProxy.pay(context, str, str2, str3, z, new ReportCallback(this, valueCallback));
        }
    }

    /**
     * Goes through shareProxy, the share bridge, which also makes shortcuts. A RemoteException
     * from the callback reaches the caller.
     */
    @Override
    public void shareImage(String imgData, Bitmap bitmap, String param3, IGameHostCallback callback)
            throws RemoteException {
        if (shareProxy == null) {
            callback.onResult(notImplJson().toString());
        } else if (shareProxy != null) {
            shareProxy.sendWithBitmap(imgData, bitmap, param3, new ShortcutCallback(this, callback));
        }
    }

    @Override
    public void registerCallback(String channel, IGameHostCallback callback) throws RemoteException {
        if (loginProxy == null) {
            callback.onResult(notImplJson().toString());
        } else {
            int type = getLoginType(channel);
            if (type == -1) {
                callback.onResult(failJson("invalid login type").toString());
            } else if (loginProxy != null) {
                loginProxy.invoke2(type, new AccountCallback(this, callback));
            }
        }
    }

    @Override
    public void requestAction(String channel, String param2, IGameHostCallback callback) throws RemoteException {
        if (loginProxy == null) {
            callback.onResult(notImplJson().toString());
        } else {
            int type = getLoginType(channel);
            if (type == -1) {
                callback.onResult(failJson("invalid login type").toString());
            } else {
                loginProxy.invokeAsync(type, param2, new TokenCallback(this, callback));
            }
        }
    }

    @Override
    public String readValue(String key) {
        return this.payProxy != null ? this.payProxy.getTokenForUrl(key) : "";
    }

    @Override
    public void requestActionWithCallback(String channel, String param2, IGameHostCallback callback)
            throws RemoteException {
        if (loginProxy == null) {
            callback.onResult(notImplJson().toString());
        } else {
            int type = getLoginType(channel);
            if (type == -1) {
                callback.onResult(failJson("invalid login type").toString());
            } else {
                loginProxy.invokeWithParam(type, param2, new LoginInfoCallback(this, callback));
            }
        }
    }

    @Override
    public boolean isReady() {
        return payProxy != null;
    }

    /**
     * This and the three permission queries below return false whenever shareProxy is null.
     */
    @Override
    public boolean isLoggedIn() {
        return shareProxy == null ? false : shareProxy.isEnabled();
    }

    @Override
    public boolean hasPermission(String permission) {
        return shareProxy == null ? false : shareProxy.isSupported(permission);
    }

    @Override
    public boolean isSupported() {
        return shareProxy == null ? false : shareProxy.isShareAvailable();
    }

    @Override
    public boolean isEnabled(String permission) {
        return shareProxy == null ? false : shareProxy.shouldHandleUrl(permission);
    }
}
