/*
 * Bound service that exposes one H5GameBinderPool, created in onCreate and returned from every
 * onBind. All clients therefore share the same pool and ask it for binders by code.
 */
package com.tencent.mgame.h5game;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class H5GameService extends Service {

    public static final String TAG = H5GameService.class.getSimpleName();

    private Binder binderPool;


    @Override
    public void onCreate() {
        super.onCreate();
        binderPool = new H5GameBinderPool();
    }


    @Override
    public IBinder onBind(Intent intent) {
        if (binderPool != null) {
            return binderPool;
        }
        return null;
    }

}
