/*
 * Bridge service base: when no LoginManager instance exists yet, it gets the host manager, has the
 * subclass configure it through doHostConfiguration, and then calls init. Being final, subclasses
 * cannot skip or reorder this.
 */
package com.tencent.h5game.sdk;

import com.tencent.h5game.sdk.host.WebHost;
import com.tencent.h5game.sdk.ipc.TBSGameHostBridgeService;
import com.tencent.h5game.sdk.priv.HostManager;
import com.tencent.h5game.sdk.priv.LoginManager;

public abstract class H5GameBaseHostBridgeService extends TBSGameHostBridgeService {
    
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
