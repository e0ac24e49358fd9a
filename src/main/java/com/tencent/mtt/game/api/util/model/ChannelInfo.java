package com.tencent.mtt.game.api.util.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player's account as the game library keeps it: the host login (channel, uin and token), the
 * QB id from the id centre and the game's open id and key from the game-center login.
 * AccountManager stores it as toJson() and reads it back with the JSON constructor.
 */
public class ChannelInfo {
    /** Host login type: 1 QQ, 2 WeChat, 3 QQ by other means; -1 unknown. */
    public int loginType = -1;
    /** The platform's id of the user (QQ number or WeChat open id). */
    public String uin = "";
    /** The platform's login token of the user; never stored (AccountManager blanks it). */
    public String token = "";
    public String nickName = "";
    public String avatarUrl = "";
    public String qbId = "";
    /** The game's open id for the user, from the game-center login. */
    public String qbOpenId = "";
    /** The game's open key for the user, from the game-center login. */
    public String openKey = "";
    public String sessionKey = "";
    /** The game the account was logged in for. */
    public String appId = "";
    /** Extra data: the token's extra for the id centre, the pay app id in a recharge. */
    public String extraInfo = "";
    /** The pay id type of the account. */
    public String idType = "";
    /** 1 when the game asked for a fresh authorization of this account. */
    public int authState = 0;
    /** 1 after the game logged out. */
    public int loginState = 0;

    public ChannelInfo() {
    }

    public ChannelInfo(JSONObject json) {
        loginType = json.optInt("loginType", -1);
        uin = json.optString("uin", "");
        token = json.optString("token", "");
        nickName = json.optString("nickName", "");
        avatarUrl = json.optString("avatarUrl", "");
        qbId = json.optString("qbId", "");
        qbOpenId = json.optString("qbOpenId", "");
        openKey = json.optString("openKey", "");
        sessionKey = json.optString("sessionKey", "");
        appId = json.optString("appId", "");
        extraInfo = json.optString("extraInfo", "");
        idType = json.optString("idType", "");
        authState = json.optInt("authState", 0);
        loginState = json.optInt("loginState", 0);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("loginType", loginType);
        json.put("uin", uin);
        json.put("token", token);
        json.put("nickName", nickName);
        json.put("avatarUrl", avatarUrl);
        json.put("qbId", qbId);
        json.put("qbOpenId", qbOpenId);
        json.put("openKey", openKey);
        json.put("sessionKey", sessionKey);
        json.put("appId", appId);
        json.put("extraInfo", extraInfo);
        json.put("idType", idType);
        json.put("authState", authState);
        json.put("loginState", loginState);
        return json;
    }

    /** The host channel of the account, "wx" or "qq" ("" when unknown): the first argument of the GameBridge account calls. */
    public String getPlatform() {
        if (loginType == 2) {
            return "wx";
        }
        if (loginType == 1 || loginType == 3) {
            return "qq";
        }
        return "";
    }

    /** Token type of the id centre and the game hub: 2 WeChat, 5 QQ, 0 unknown. */
    public int getTokenType() {
        if (loginType == 2) {
            return 2;
        }
        if (loginType == 1 || loginType == 3) {
            return 5;
        }
        return 0;
    }

    public String getToken() {
        return token;
    }

    public String getAuthExtra() {
        return extraInfo;
    }

    public boolean hasAccountType() {
        return loginType > 0;
    }

    /** The account can ask the host for pay parameters (pf, pf key, pay token). */
    public boolean hasPayInfo() {
        return !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(getPlatform());
    }

    public boolean isQQ() {
        return "qq".equals(getPlatform());
    }

    public boolean isQqBound() {
        return isQQ();
    }

    public boolean isWxBound() {
        return "wx".equals(getPlatform());
    }

    /** Logged in with the host: a channel, an id and a token, and not logged out. */
    public boolean isValid() {
        return hasAccountType() && !TextUtils.isEmpty(uin) && !TextUtils.isEmpty(token) && loginState != 1;
    }

    @Override
    public String toString() {
        return "ChannelInfo[" + getPlatform() + " uin=" + uin + " qbId=" + qbId + " qbOpenId=" + qbOpenId
                + " nick=" + nickName + " loginState=" + loginState + "]";
    }
}
