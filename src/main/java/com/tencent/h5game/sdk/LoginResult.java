/*
 * Login outcome built through static factories and rendered to JSON. A success carries the
 * account's uin, token, nickname and avatar with an account type of 1, 2 or 3, while an error
 * carries only a code. The qbid is the one value set after construction.
 */
package com.tencent.h5game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录的返回结果
 */
public class LoginResult {
    private int accountType;
    private String uin;
    private String token;
    private String nickName;
    private String avatar;
    private String qbid;
    private int result;
    private int errorCode;

    /**
     * Starts as error -2 with account type -1 and empty strings; errorCode stays 0, its Java
     * default.
     */
    private LoginResult() {
        this.accountType = -1;
        this.uin = "";
        this.token = "";
        this.nickName = "";
        this.avatar = "";
        this.qbid = "";
        this.result = -2;
    }
    
    public static LoginResult ofError(int errorCode) {
        LoginResult res = new LoginResult();
        res.result = -2;
        res.errorCode = errorCode;
        return res;
    }
    
    /**
     * The three success factories differ only in the account type they store: 2 here, and 1 and 3
     * in the other two.
     */
    public static LoginResult ofAccount(String uin, String token, String nickName, String avatar) {
        LoginResult res = new LoginResult();
        res.result = 0;
        res.accountType = 2;
        res.uin = uin;
        res.token = token;
        res.nickName = nickName;
        res.avatar = avatar;
        return res;
    }

    public static LoginResult ofLoginType1(String uin, String token, String nickName, String avatar) {
        LoginResult res = new LoginResult();
        res.result = 0;
        res.accountType = 1;
        res.uin = uin;
        res.token = token;
        res.nickName = nickName;
        res.avatar = avatar;
        return res;
    }

    public static LoginResult ofLoginType3(String uin, String token, String nickName, String avatar) {
        LoginResult res = new LoginResult();
        res.result = 0;
        res.accountType = 3;
        res.uin = uin;
        res.token = token;
        res.nickName = nickName;
        res.avatar = avatar;
        return res;
    }
    
    

    public JSONObject toJson() {
        JSONObject jresult = new JSONObject();

        try {
            jresult.put("result", this.result);
            // loginType repeats accountType under a second key, and qbid is empty unless setQbid
            // ran first. Errors emit only result and errorCode, so ofError(5) gives
            // {"result":-2,"errorCode":5}.
            if (this.result == 0) {
                jresult.put("uin", this.uin);
                jresult.put("accountType", this.accountType);
                jresult.put("token", this.token);
                jresult.put("nickName", this.nickName);
                jresult.put("avatar", this.avatar);
                jresult.put("qbid", this.qbid);
                jresult.put("loginType", this.accountType);
            } else {
                jresult.put("errorCode", this.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jresult;
    }

    /**
     * Must be called before toJson for the value to appear in its output.
     */
    public void setQbid(String qbid) {
        this.qbid = qbid;
    }
}
