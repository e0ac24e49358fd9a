/*
 * Android service that creates one MGameBinder, passing itself as both arguments, in onCreate and
 * returns that same binder from onBind to each client.
 */
package com.tencent.mgame.app;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MGameService extends Service {
    private Binder binder;

    public MGameService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new MGameBinder(this, this);
    }

}
