/*
 * Receives the bind to H5GameService for PreloadManager. On connect it fetches the preloader
 * binder from the service's binder pool, stores it in the manager and starts a preload at once; on
 * disconnect it clears that binder again.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.mgame.domain.bussiness.h5game.BinderPoolStub;
import com.tencent.mgame.domain.bussiness.h5game.IBinderPool;

class PreloadConnection implements ServiceConnection {

    final PreloadManager manager;

    PreloadConnection(PreloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // bound is set before the lookup, so a concurrent bindService call returns early instead
        // of binding a second time.
        manager.bound.set(true);
        synchronized (manager.lock) {
            IBinderPool poolHost = BinderPoolStub.asInterface(binder);
            if (poolHost != null) {
                try {
                    // 1001 selects the preloader binder in the pool
                    IBinder preloaderBinder = poolHost.queryBinder(1001);
                    manager.preloader = PreloaderStub.asInterface(preloaderBinder);
                    // The preload that triggered the bind runs here, because
                    // PreloadManager.preload only binds while no preloader exists.
                    manager.preloader.preload();
                } catch (RemoteException e) {
                    // Setup failed; allow the next preload to bind again.
                    manager.bound.set(false);
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (manager.lock) {
            manager.preloader = null;
        }
        // Clearing bound lets the next PreloadManager.preload bind again.
        manager.bound.set(false);
    }

}
