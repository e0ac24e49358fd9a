/*
 * Bridge activity base: when no LoginManager instance exists yet, it gets the host manager, lets
 * the subclass configure it through doHostConfiguration, and only then calls init. Being final,
 * this order cannot be changed by subclasses.
 */
package com.tencent.h5game.sdk;

import com.tencent.h5game.sdk.host.WebHost;
import com.tencent.h5game.sdk.ipc.TBSGameHostBridgeActivity;
import com.tencent.h5game.sdk.priv.HostManager;
import com.tencent.h5game.sdk.priv.LoginManager;

public abstract class H5GameBaseHostBridgeActivity extends TBSGameHostBridgeActivity {

    @Override
    protected final void ensureEnvironment() {
        if (LoginManager.getInstance() == null) {
            HostManager host = HostManager.getInstance(getApplicationContext());
            doHostConfiguration(host);
            host.init();
        }
    }

    public abstract void doHostConfiguration(WebHost webHost);

}
