/*
 * Binds clients only for the plugin service action: a bind with that action gets the object from
 * ag.m(), and a bind with any other action gets null. When af.c is true for the application
 * context, that object is first set up with the application context before it is returned.
 */
package com.tencent.mgame;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.common.plugin.ag;
import com.tencent.common.utils.af;

public class BaseService extends Service {
    public static final String TAG = BaseService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        if ("com.tencent.mgame.ACTION_PLUGIN_SERV".equals(intent.getAction())) {
            if (af.c(getApplicationContext())) {
                ag.m().a(getApplicationContext(), getApplicationContext(), false, new com.tencent.h5game.sdk.priv.u(),
                        null);
            }
            return ag.m();
        }
        return null;
    }
}
