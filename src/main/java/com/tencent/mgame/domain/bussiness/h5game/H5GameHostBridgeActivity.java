/*
 * Activity form of the SDK host bridge. When the SDK hands it a WebHost, it registers the account
 * bridge with two app ids, sets the payment UI, and installs a single ShareHelper for URL handling
 * and sharing. It also routes the results of two request codes to the login and share SDK.
 * H5GameHostBridgeService configures a WebHost the same way.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Intent;

import com.tencent.h5game.sdk.H5GameBaseHostBridgeActivity;
import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;
import com.tencent.h5game.sdk.host.WebHost;
import com.tencent.mgame.domain.bussiness.h5game.account.AccountWebBridge;
import com.tencent.mgame.domain.bussiness.h5game.pay.PaymentBridge;
import com.tencent.mgame.domain.bussiness.h5game.share.ShareHelper;
import com.tencent.tauth.Tencent;

public class H5GameHostBridgeActivity extends H5GameBaseHostBridgeActivity {
    public H5GameHostBridgeActivity() {
    }

    @Override
    public void doHostConfiguration(WebHost webHost) {
        // A null host leaves everything unconfigured.
        if (webHost != null) {
            webHost.registerBridge("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", AccountWebBridge.getInstance(this));
            webHost.setPaymentUi(new PaymentBridge());
            // One ShareHelper instance is registered as both the URL handler and the share UI.
            ShareHelper helper = new ShareHelper(this);
            webHost.setUrlHandler((UrlHandler) helper);
            webHost.setShareUi((ShareUi) helper);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity still sees every result.
        super.onActivityResult(requestCode, resultCode, data);

        // Results of the QQ share and login screens are handed to the connect SDK
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
