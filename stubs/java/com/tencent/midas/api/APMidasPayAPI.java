// Stand-in for the pay SDK (com.tencent.midas.api): there is no pay service, so every request
// is answered unpaid.
package com.tencent.midas.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.midas.api.request.APMidasGoodsRequest;

/**
 * Entry of the pay SDK. launchPay takes its answer from {@link #cashier} and hands it to the
 * callback on the main thread. The cashier here answers every request unpaid; only a test may
 * put another one in its place.
 */
public class APMidasPayAPI {

    /** Answers pay requests. */
    public static class Cashier {
        public APMidasResponse answer(APMidasGoodsRequest request) {
            APMidasResponse response = new APMidasResponse();
            response.resultCode = APMidasResponse.PAYRESULT_ERROR;
            response.resultInerCode = APMidasResponse.PAYRESULT_ERROR;
            return response;
        }
    }

    public static Cashier cashier = new Cashier();

    public static void init(Activity activity) {
    }

    public static void setEnv(String environment) {
    }

    public static void setLogEnable(boolean enabled) {
    }

    /** Closes the pay pages still open; this stand-in opens none. */
    public static void closeAll() {
    }

    public static void launchPay(Activity activity, final APMidasGoodsRequest request,
                                 final IAPMidasPayCallBack callback) {
        final Cashier current = cashier;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.MidasPayCallBack(current.answer(request));
            }
        });
    }
}
