/*
 * Turns a chosen recharge tier into a signed recharge call. sendRequest asks the PayBridge for a
 * token through requestSign, and TokenCallback hands it to sendRequestWithAuth. That method builds
 * the JSON body and sends it with HttpsSender, and AuthRequestCallback takes the reply.
 * retryWithRefresh instead asks the bridge to refresh the login and marks the request as
 * refreshing. Failures reach the PayCallback as code 13 (no bridge), 12 (no account) or 11 (body
 * build failed), or through onLoginRequired for an empty token.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.util.GameUtils;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.base.util.PayRequestHelper;
import com.tencent.mtt.game.base.utils.HttpsSender;
import com.tencent.mtt.game.internal.pay.controller.PayAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest {
    static String TAG = "RechargeRequestManager";
    ChannelInfo payInfo;
    private String gradeId = "";
    PayBridge listener;
    boolean refreshing;
    private StartParams gameInfo;

    /**
     * Takes the account, game and tier id from the options once, at construction. A null options
     * object leaves payInfo and gameInfo null and gradeId empty, so sendRequest reports error 12.
     */
    public RechargeRequest(PayBridge listener, RechargeOptions options, int index) {
        this.listener = listener;
        if(options != null) {
            payInfo = options.getInfo();
            gameInfo = options.getGameInfo();
            gradeId = options.getOptionId(index);
        }
    }

    /**
     * Builds the outer obj and func, then a data object carrying the game and account ids, token
     * info, channel, profile fields, grade id and a nested block of pay parameters from
     * getPayAuth. The token appears twice, as sToken and as sOpenkey, and lReqTime is the current
     * epoch milliseconds. payInfo and gameInfo must be non-null here.
     */
    private JSONObject buildParams(String token) throws JSONException {
        int type = payInfo.getTokenType();
        JSONObject params = new JSONObject();
        params.put("obj", GameUtils.getIconTypeName(gameInfo));
        params.put("func", "recharge");
        JSONObject data = new JSONObject();

        data.put("sAppid", "9999999999");
        data.put("sURL", "https://portal.example");
        //游戏的appid
        data.put("sGameAppid", gameInfo.appId);
        //唯一id,openid
        data.put("sQBID", payInfo.qbId);
        data.put("sID", payInfo.uin);
        JSONArray array = new JSONArray();
        array.put(0);
        array.put(1);
        data.put("vPrivilege", array);
        //数据上报来源
        data.put("iComeFrom", 0);
        //token 相关信息
        JSONObject tokenInfo = new JSONObject();
        tokenInfo.put("iTokenType", PayRequestHelper.toTokenType(type));
        tokenInfo.put("sToken", token);
        // The token's app id comes from bridge config keyed by the account's platform;
        // RechargeManager returns an empty string when it has no bridge.
        tokenInfo.put("sAppID", listener.getConfigValue(payInfo.getPlatform()));
        data.put("stTokenInfo", tokenInfo);
        // A null path is sent as an empty channel.
        data.put("sChannel", gameInfo.path == null ? "" : gameInfo.path);
        //nickname
        data.put("sNickName", payInfo.nickName);
        //avatar
        data.put("sAvatarUrl", payInfo.avatarUrl);
        //套餐id
        data.put("sGradeId", gradeId);
        //midas 相关信息
        PayAuth config = listener.getPayAuth(payInfo);
        data.put("sMdsAppid", config.appId);
        JSONObject midas = new JSONObject();
        midas.put("sOpenid", payInfo.uin);
        midas.put("sOpenkey", token);
        midas.put("sPayToken", config.payToken);
        midas.put("sPf", config.platform);
        midas.put("sPfkey", config.pfKeyValue);
        midas.put("iIdType", PayRequestHelper.toIdType(payInfo.idType));
        data.put("stMidasParams", midas);
        data.put("lReqTime", System.currentTimeMillis());
        params.put("data", data);
        return params;
    }

    /**
     * Clears refreshing because this is a first attempt; with a null callback nothing else
     * happens.
     */
    public void sendRequest(Activity activity, PayCallback callback) {
        refreshing = false;
        if (callback != null) {
            if (listener == null) {
                callback.onError(activity, 13, 0, "");
            } else if (payInfo == null) {
                callback.onError(activity, 12, 0, "");
            } else {
                String qbid = payInfo.getPlatform();
                Logs.d(TAG, "sendRequest-getToken : " + qbid + "|" + (payInfo.uin == null ? "" : payInfo.uin));
                // TokenCallback receives the token and continues with sendRequestWithAuth using
                // the same callback and activity.
                listener.requestSign(qbid, payInfo.uin, new TokenCallback(this, callback, activity));
            }
        }
    }

    void sendRequestWithAuth(Activity activity, PayCallback callback, String token) {
        Logs.d(TAG, "sendRequestWithAuth : " + (TextUtils.isEmpty(token) ? "empty token" : "token received"));
        // An empty or missing token is never sent, and the caller is told to log in again instead.
        if (TextUtils.isEmpty(token)) {
            callback.onLoginRequired(activity);
        } else {
            GameHttpsRequest request = new GameHttpsRequest();
            request.setObj(GameUtils.getIconTypeName(gameInfo));
            request.setFunc("recharge");
            // The reply goes to AuthRequestCallback together with the account uin.
            request.setCallback(new AuthRequestCallback(this, callback, activity, payInfo.uin));
            request.setQbId(payInfo.qbId);
            request.setType((byte) 1);
            try {
                // A JSON failure aborts before sending and is reported as error 11 with the
                // exception message.
                request.setData(buildParams(token));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(activity, 11, 0, e.getMessage());
                return;
            }
            request.setTag(payInfo.qbId);
            // Retries are turned off on the request itself; retryWithRefresh is this class's own
            // retry path.
            request.setRetryEnabled(false);
            HttpsSender.send(request);
            Logs.d(TAG, "sendRequestWithAuth-send");
        }
    }

    void retryWithRefresh(Activity activity, PayCallback callback) {
        Logs.d(TAG, "refreshTokenAndRetry");
        if (callback != null) {
            // Marks this request as a refresh attempt; sendRequest clears the flag again.
            refreshing = true;
            if (payInfo != null && listener != null) {
                String qbid = payInfo.getPlatform();
                Logs.d(TAG, "refreshTokenAndRetry-refreshToken : " + qbid + "|" + (payInfo.uin == null ? "" : payInfo.uin));
                listener.requestLogin(qbid, payInfo.uin, new TokenRefreshCallback(this, callback, activity));
            } else {
                // Without an account or bridge there is nothing to refresh, so the user is told to
                // log in again.
                callback.onLoginRequired(activity);
            }
        }
    }
}
