/*
 * Result of an app jump, built only through three factories and turned into JSON for the caller.
 * Result 0 carries the target app value, -1 marks a cancel, and -2 marks an error with its code.
 */
package com.tencent.h5game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP跳转结果
 */
public class AppJumpResult {
    private int result;
    private int toApp;
    private int errorCode;

    /**
     * Starts in the error state -2 with code 0; each factory then overrides only the fields it
     * needs.
     */
    private AppJumpResult() {
        this.result = -2;
        this.toApp = 0;
        this.errorCode = 0;
    }
    
    public static AppJumpResult ofCancel() {
        AppJumpResult res = new AppJumpResult();
        res.result = -1;
        return res;
    }

    public static AppJumpResult ofSuccess(int toApp) {
        AppJumpResult res = new AppJumpResult();
        res.result = 0;
        res.toApp = toApp;
        return res;
    }

    public static AppJumpResult ofError(int errorCode) {
        AppJumpResult res = new AppJumpResult();
        res.result = -2;
        res.errorCode = errorCode;
        return res;
    }

    public JSONObject toJson() {
        JSONObject jresult = new JSONObject();

        try {
            jresult.put("result", this.result);
            // Only success emits toApp; cancel and error both emit errorCode, so ofCancel() gives
            // {"result":-1,"errorCode":0}. A JSONException is printed and the partly filled object
            // is still returned.
            if (this.result == 0) {
                jresult.put("toApp", this.toApp);
            } else {
                jresult.put("errorCode", this.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jresult;
    }
}
