/*
 * Payment outcome made by factories and turned into JSON: result 0 means paid with an amount, -1
 * pending, -2 an error with a code, and -3 canceled.
 */
package com.tencent.h5game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PayResult {
    private int paidAmount;
    private int result;
    private int errorCode;

    /**
     * Starts in the error state with code 0, which each factory partly overrides.
     */
    private PayResult() {
        this.paidAmount = 0;
        this.result = -2;
        this.errorCode = 0;
    }

    public static PayResult ofCanceled() {
        PayResult res = new PayResult();
        res.result = -3;
        return res;
    }

    public static PayResult ofAmount(int amount) {
        PayResult res = new PayResult();
        res.result = 0;
        res.paidAmount = amount;
        return res;
    }

    public static PayResult ofPending() {
        PayResult res = new PayResult();
        res.result = -1;
        return res;
    }

    public static PayResult ofErrorCode(int errorcode) {
        PayResult res = new PayResult();
        res.result = -2;
        res.errorCode = errorcode;
        return res;
    }

    public JSONObject toJson() {
        JSONObject jresult = new JSONObject();

        try {
            jresult.put("result", this.result);
            // Only result 0 emits paidAmount; pending and canceled emit errorCode 0. So
            // ofPending() gives {"result":-1,"errorCode":0}, and ofAmount(300) gives
            // {"result":0,"paidAmount":300}.
            if (this.result == 0) {
                jresult.put("paidAmount", this.paidAmount);
            } else {
                jresult.put("errorCode", this.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jresult;
    }
}
