/*
 * Login request fields read from the bridge's JSON params, plus the StartParams the caller
 * attaches.
 */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.api.StartParams;

import org.json.JSONObject;

public class LoginParams
{
    public String appId = "";
    public String appsigData = "";
    public String gameRunUrl = "";
    public String gameName = "";
    public String appsig = "";
    public String loginType = "";
    public String gameIconUrl = "";
    public boolean ignoreExistAuth;
    public StartParams callback;

    public LoginParams()
    {
        ignoreExistAuth = false;
    }

    /**
     * A missing key leaves an empty string, or false for ignoreExistAuth. The keys appid and
     * game_run_url differ from the field names, and callback is never read from JSON.
     */
    public LoginParams(JSONObject jsonObject)
    {
        appId = jsonObject.optString("appid", "");
        ignoreExistAuth = jsonObject.optBoolean("ignoreExistAuth", false);
        appsigData = jsonObject.optString("appsigData", "");
        gameRunUrl = jsonObject.optString("game_run_url", "");
        gameName = jsonObject.optString("gameName", "");
        appsig = jsonObject.optString("appsig", "");
        loginType = jsonObject.optString("loginType", "");
        gameIconUrl = jsonObject.optString("gameIconUrl", "");
    }
}
