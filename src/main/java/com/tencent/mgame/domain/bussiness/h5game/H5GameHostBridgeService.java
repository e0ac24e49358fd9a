/*
 * Service form of the host bridge. doHostConfiguration installs the same account bridge, payment
 * UI and ShareHelper as H5GameHostBridgeActivity, with the service as the context. A null host is
 * ignored.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import com.tencent.h5game.sdk.H5GameBaseHostBridgeService;
import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;
import com.tencent.h5game.sdk.host.WebHost;
import com.tencent.mgame.domain.bussiness.h5game.account.AccountWebBridge;
import com.tencent.mgame.domain.bussiness.h5game.pay.PaymentBridge;
import com.tencent.mgame.domain.bussiness.h5game.share.ShareHelper;

public class H5GameHostBridgeService extends H5GameBaseHostBridgeService {
    public H5GameHostBridgeService() {
    }

    @Override
    public void doHostConfiguration(WebHost host) {
        if (host != null) {
            host.registerBridge("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", AccountWebBridge.getInstance(this));
            host.setPaymentUi(new PaymentBridge());
            // One instance serves as both the URL handler and the share UI.
            ShareHelper helper = new ShareHelper(this);
            host.setUrlHandler((UrlHandler) helper);
            host.setShareUi((ShareUi) helper);
        }

    }
}
