/*
 * Static entry points the game bridge calls for login work. Each one reports through a
 * ValueCallback, either directly or through a wrapper that converts the host's JSON reply. doLogin
 * hands a quick login to a LoginController, and getToken and getCachedAccountInfo wrap the
 * bridge's asynchronous replies. getLocalAccountInfo and logout use AccountManager state.
 * doGetAvailableLoginType gathers login types from up to two asynchronous lookups, joined by a
 * CompletionCounter.
 */
package com.tencent.mtt.game.internal.login;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.LoginType;
import com.tencent.mtt.game.api.ResultResponse;
import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.UserInfo2;
import com.tencent.mtt.game.api.UserInfoResponse;
import com.tencent.mtt.game.api.config.GameBridge;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.log.access.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginUtils
{
    static String TAG = "QBGameLoginUtils";

    /**
     * 发起登录
     */
    public static void doLogin(final Context context, final GameBridge serviceClient, String gameName, String appid, String appsig,
        String appsigData, ValueCallback callback, String params, StartParams startParams)
    {
        Logs.d(TAG, "doLogin: " + params);
        // With no callback nothing is started; a params string that is not valid JSON is only
        // printed, and callback is never called.
        if (callback != null)
        {
            try
            {
                JSONObject obj = new JSONObject(params);
                LoginParams loginParams = new LoginParams(obj);
                // startParams is not part of the JSON, so it is attached after parsing.
                loginParams.callback = startParams;

                LoginController loginController = new LoginController(context);
                loginController.setLoginRequestData(loginParams);
                loginController.setServiceClient(serviceClient);
                loginController.setLoginCallback(new LoginCallbackAdapter(callback));
                // Results reach callback as a LoginResponse through LoginCallbackAdapter.
                loginController.startQuickLogin();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取token
     */
    public static void getToken(GameBridge serviceClient, String loginType, String appid, ValueCallback callback)
    {
        Logs.d(TAG, "getToken loginType:" + loginType);
        // TokenCallback turns the JSON reply into a plain token String, which is empty on failure.
        serviceClient.requestData(loginType, appid, new TokenCallback(callback));
    }

    public static void getLocalAccountInfo(GameBridge serviceClient, final String appid, String loginType, String bundleName,
            ValueCallback resultCB, String gameName)
    {
        ChannelInfo gameAuthInfo = AccountManager.getInstance().getGameAuthInfo(appid);
        // Answers synchronously from the AccountManager cache; only nickname and avatar are known,
        // so the other profile fields are set to empty strings.
        if (gameAuthInfo == null)
        {
            resultCB.onReceiveValue(new UserInfoResponse(ResultCode.FAILURE, "account info is empty", null));
        }
        else
        {
            UserInfo2 userInfo = new UserInfo2();
            userInfo.nickName = gameAuthInfo.nickName;
            userInfo.avatarUrl = gameAuthInfo.avatarUrl;
            userInfo.city = "";
            userInfo.country = "";
            userInfo.language = "";
            userInfo.province = "";
            userInfo.sex = "";
            resultCB.onReceiveValue(new UserInfoResponse(ResultCode.SUCCESS, "success", userInfo));
        }
    }

    /**
     * 用来获取授权
     */
    public static void doAuthorize(GameBridge serviceClient, String loginType, String appid, String bundleName,
                                   ValueCallback resultCB, String gameName, StartParams startParams)
    {
        TokenRefreshManager.getInstance().refreshToken(loginType, appid, bundleName, resultCB, serviceClient, startParams);
    }
    
    /**
     * 获取缓存的账号信息
     */
    public static void getCachedAccountInfo(String loginType, GameBridge serviceClient, ValueCallback callback)
    {
        Logs.d(TAG, "getCachedAccountInfo loginType:" + loginType);
        // AccountInfoCallback delivers a ChannelInfo, or null when the reply fails.
        serviceClient.fetchAsync(loginType, new AccountInfoCallback(callback));
    }

    public static void logout(JSONObject params, ValueCallback callback)
    {
        try
        {
            // getString throws when appid is missing, so then no logout happens and callback is
            // never called.
            String appid = params.getString("appid");
            AccountManager.getInstance().logout(appid);
            if (callback != null)
            {
                // callback hears of success before the refresh flag is cleared and before
                // listeners are notified with nulls.
                callback.onReceiveValue(new ResultResponse(ResultCode.SUCCESS, "logout succeed"));
            }

            // 重置 refresh 标志位
            AccountManager.getInstance().setRefreshing(false);
            // 通知账号监听者
            AccountManager.getInstance().notifyListeners(null, null, null);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void doGetAvailableLoginType(final Context context, final GameBridge client, String appId,
                                               final ValueCallback callback, String paramString)
    {
        Logs.d(TAG, "doGetAvailableLoginType " + String.format("appid:%s rawJson:%s", appId, paramString));

        final ChannelInfo[] wxChannelInfo = {null};
        final ChannelInfo[] qqChannelInfo = {null};
        // Synchronized because each account callback appends to it; entry order follows the order
        // in which the replies arrive.
        final List loginTypes = Collections.synchronizedList(new ArrayList());

        final Runnable onEnd = new LoginTypesCallbackTask(loginTypes, callback);

        String callerName = context.getApplicationContext().getPackageName();
        // When this app's package is either of these two names, only that single type is offered
        // and onEnd runs at once, without any lookup.
        if ("com.tencent.mobileqq".equalsIgnoreCase(callerName))
        {
            loginTypes.add(new LoginType("qq"));
            onEnd.run();
        } else if ("com.tencent.mm".equalsIgnoreCase(callerName))
        {
            loginTypes.add(new LoginType("wx"));
            onEnd.run();
        } else
        {
            // Two slots, one per type. Each branch below counts down once, either right away or
            // from its account callback, and onEnd runs after both: no cached wx value and a
            // cached qq value gives 2 to 1 now, then 1 to 0 when the qq reply arrives.
            final CompletionCounter completeCounter = new CompletionCounter(2, onEnd);
            final ChannelInfo localInfo = AccountManager.getInstance().getGameAuthInfo(appId);
            String wxToken = client.getCachedValue("wx");
            // A type is looked up only when the bridge holds a non-empty cached value for it.
            boolean isCachedWxAvailable = TextUtils.isEmpty(wxToken) ? false : true;
            if (isCachedWxAvailable)
            {
                ValueCallback receivedWxInfo =
                        new WxAccountCallback(wxChannelInfo, localInfo, loginTypes,
                                completeCounter);
                getCachedAccountInfo("wx", client, receivedWxInfo);
            } else {
                completeCounter.countDown();
            }

            String qqToken = client.getCachedValue("qq");
            boolean isCachedQqAvailable = TextUtils.isEmpty(qqToken) ? false : true;
            if (isCachedQqAvailable)
            {
                ValueCallback receivedQqInfo =
                        new QqAccountCallback(qqChannelInfo, localInfo, loginTypes,
                                completeCounter);
                getCachedAccountInfo("qq", client, receivedQqInfo);
            } else {
                completeCounter.countDown();
            }
        }
    }

}
