/*
 * Token refresh outcome from three factories, mapped to JSON where every non-success reports
 * result -2. The need_relogin flag tells whether the user must sign in again.
 */
package com.tencent.h5game.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token刷新的返回结果
 */
public class TokenResult {
    private int result;
    private String token;
    private int errorCode;

    /**
     * Starts as plain failure -1 with an empty token.
     */
    private TokenResult() {
        this.result = -1;
        this.token = "";
        this.errorCode = 0;
    }
    
    public static TokenResult ofRelogin(int errorCode) {
        TokenResult res = new TokenResult();
        res.result = -2;
        res.errorCode = errorCode;
        return res;
    }
    
    public static TokenResult ofToken(String tokenUrl) {
        TokenResult res = new TokenResult();
        res.result = 0;
        res.token = tokenUrl;
        return res;
    }
    
    public static TokenResult ofFailure(int errorCode) {
        TokenResult res = new TokenResult();
        res.result = -1;
        res.errorCode = errorCode;
        return res;
    }

    public JSONObject toJson() {
        JSONObject jresult = new JSONObject();

        try {
            // ofRelogin sets need_relogin to true. Success needs result 0 and a non-empty token,
            // so ofToken("") or ofToken(null) falls to the last branch with need_relogin false. So
            // does ofFailure(7), which gives result -2, the failure message and errorCode 7.
            if (this.result == -2) {
                jresult.put("result", -2);
                jresult.put("need_relogin", true);
                jresult.put("errorCode", this.errorCode);
            } else if (this.result == 0 && !TextUtils.isEmpty(this.token)) {
                jresult.put("result", 0);
                jresult.put("token", this.token);
            } else {
                jresult.put("result", -2);
                jresult.put("need_relogin", false);
                jresult.put("msg", "token refresh failed");
                jresult.put("errorCode", this.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jresult;
    }
}
