/*
 * Implements the H5 game SDK's payment host by launching a Midas goods purchase for the app's
 * current account. pay checks that it has an Activity and a current account, then fills an
 * APMidasGoodsRequest from the account and PayConfig. It unwraps the goods token from the token
 * URL and gives the outcome to MidasPayCallback.
 */
package com.tencent.mgame.domain.bussiness.h5game.pay;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;
import com.tencent.h5game.sdk.host.PaymentUi;
import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.x5gamesdk.common.utils.UrlUtils;

public class PaymentBridge implements PaymentUi {

    public PaymentBridge() {
    }

    @Override
    public String getAccountUin() {
        // Returns the configured Midas app id, not an account uin.
        return PayConfig.appId;
    }

    @Override
    public String getTokenForUrl(String arg0) {
        // The URL argument is ignored; the configured pf is returned for any input.
        return PayConfig.pf;
    }

    @Override
    public void pay(Context context, String outTradeNo, String offerId, String tokenUrl, boolean testMode, ValueCallback callback) {
        // open midas sdk
        // The pay screens need an Activity; any other context is answered with an error.
        if (!(context instanceof Activity)) {
            callback.onReceiveValue(PayResult.ofErrorCode(0));
            return;
        }
        try {
            Activity activity = (Activity) context;
            APMidasPayAPI.init(activity);
            // testMode forces the test environment; otherwise PayConfig derives it from EnvUtils.
            String env = testMode ? "test" : PayConfig.getEnvironment();
            APMidasPayAPI.setEnv(env);
            APMidasPayAPI.setLogEnable(true);
            APMidasGoodsRequest request = new APMidasGoodsRequest();
            request.offerId = offerId;
            AccountInfo acc = AccountManager.getInstance(context).getCurrentAccount();
            // Only types 1 and 2 fill the session fields. Any other type except -1 still reaches
            // launchPay with openId and openKey unset.
            if (acc != null && acc.type != -1) {
                // type 1 is a QQ login, type 2 a WeChat login
                if (acc.type == 1) {
                    request.openId = acc.uin;
                    request.sessionId = "uin";
                    request.sessionType = "skey";
                    request.openKey = acc.openKey;
                    request.pfKey = PayConfig.pfKeyName;
                } else if (acc.type == 2) {
                    request.openId = acc.uin;
                    request.sessionId = "hy_gameid";
                    request.sessionType = "wc_actoken";
                    request.openKey = acc.openKey;
                    request.pfKey = PayConfig.pfKeyName;
                }
            } else {
                // A missing account, or type -1, reports error code 0 and pays nothing.
                PayResult payResult = PayResult.ofErrorCode(0);
                callback.onReceiveValue(payResult);
                return;
            }

            request.pf = PayConfig.pf;
            request.zoneId = PayConfig.zoneId;
            request.goodsTokenUrl = tokenUrl;
            // Only values starting with "http" are unwrapped; anything else is passed to Midas as
            // given.
            if (!TextUtils.isEmpty(tokenUrl) && tokenUrl.startsWith("http")) {
                try {
                    // the goods token is carried in the "params" query parameter
                    String encodedParams = Uri.parse(tokenUrl).getQueryParameter("params");
                    // If parsing or decoding throws, goodsTokenUrl keeps the raw tokenUrl set
                    // above.
                    String decodedParams = UrlUtils.decode(encodedParams);
                    request.goodsTokenUrl = decodedParams;
                } catch (Throwable ignoredException) {
                }
            }
            request.acctType = "common";
            request.tokenType = 1;
            request.isCanChange = false;
            APMidasPayAPI.closeAll();
            // MidasPayCallback answers the game later. If any step above throws, the exception is
            // dropped and the callback is not called.
            APMidasPayAPI.launchPay(activity, request, new MidasPayCallback(this, callback));
        } catch (Exception e) {
        }
    }

}
