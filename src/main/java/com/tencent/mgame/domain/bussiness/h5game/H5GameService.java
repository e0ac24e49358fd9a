/*
 * Bound service that exposes the binder pool. onCreate builds a BinderPoolImpl, and onBind returns
 * it for every intent; clients then call queryBinder for the push or background binders.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class H5GameService extends Service {
    public static final String TAG = H5GameService.class.getSimpleName();
    /**
     * Null until onCreate, which the platform runs before onBind.
     */
    private Binder binder;

    public H5GameService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new BinderPoolImpl(this);
    }
}
