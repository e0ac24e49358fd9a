/*
 * Process-wide WebHost that collects the host app's share, URL, payment and bridge settings and
 * hands them to the login layer. The constructor builds a SupplyRouter and a ShareManager on the
 * application context, and the setters route into them or replace the payment adapter. init loads
 * supplies, registers built-in share handlers and passes both app ids and the adapter held at that
 * moment to LoginManager.init, so a payment UI must be set before init to reach that call.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.h5game.sdk.host.JsBridgeHost;
import com.tencent.h5game.sdk.host.PaymentUi;
import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;
import com.tencent.h5game.sdk.host.WebHost;

public class HostManager implements WebHost {
    private static HostManager _shareInstance = null;

    private SupplyRouter supplyRouter = null;

    private ShareManager shareManager = null;

    private ProxyAdapter proxyAdapter = null;

    private Context appContext;

    private HostManager(Context context) {
        // Keeping only the application context stops the singleton from holding on to an Activity
        // passed by the first caller.
        this.appContext = context.getApplicationContext();
        this.supplyRouter = new SupplyRouter(this.appContext);
        this.shareManager = new ShareManager(this.appContext);
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument and return the existing one.
     */
    public static synchronized HostManager getInstance(Context context) {
        if (_shareInstance == null) {
            _shareInstance = new HostManager(context);
        }
        return _shareInstance;
    }

    public void init() {
        this.supplyRouter.loadSupplies();
        this.shareManager.initBuiltinHandlers();
        LoginManager.init(this.appContext, this.supplyRouter.getAppId(2), this.supplyRouter.getAppId(1), this.supplyRouter, this.shareManager, this.proxyAdapter);
    }

    @Override // com.tencent.h5game.sdk.host.WebHost
    public void setUrlHandler(UrlHandler handler) {
        this.shareManager.setUrlInterceptor(handler);
    }

    @Override // com.tencent.h5game.sdk.host.WebHost
    public void setPaymentUi(PaymentUi ui) {
        if (ui != null) {
            // A null UI clears the adapter, so an init after that passes null to LoginManager.
            this.proxyAdapter = new ProxyAdapter(ui);
        } else {
            this.proxyAdapter = null;
        }
    }

    @Override // com.tencent.h5game.sdk.host.WebHost
    public void setShareUi(ShareUi ui) {
        this.shareManager.setPrimaryHandler(ui);
    }

    @Override // com.tencent.h5game.sdk.host.WebHost
    public void registerBridge(String appId, String appKey, JsBridgeHost com) {
        this.supplyRouter.setCredentials(appId, appKey, com);
    }
}
