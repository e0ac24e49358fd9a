package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Intent;

import com.tencent.h5game.sdk.H5GameBaseHostBridgeActivity;
import com.tencent.mgame.domain.bussiness.h5game.account.AccountWebBridge;
import com.tencent.mgame.domain.bussiness.h5game.pay.PaymentBridge;
import com.tencent.mgame.domain.bussiness.h5game.share.ShareHelper;

/**
 * Bridge activity that wires account, payment and share handlers into the SDK web host.
 */
public class H5GameHostBridgeActivity extends H5GameBaseHostBridgeActivity {
    public H5GameHostBridgeActivity() {
    }

    @Override
    public void doHostConfiguration(com.tencent.h5game.sdk.a.f webHost) {
        // A null host leaves nothing configured.
        if (webHost != null) {
            webHost.a("YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID", AccountWebBridge.getInstance(this));
            webHost.a(new PaymentBridge());
            // One ShareHelper instance is registered under both the i and g interfaces.
            ShareHelper helper = new ShareHelper(this);
            webHost.a((com.tencent.h5game.sdk.a.i) helper);
            webHost.a((com.tencent.h5game.sdk.a.g) helper);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
