/*
 * Application class that stores itself in a static context when it is constructed, before onCreate
 * runs. onCreate then sets a library's static application field and runs the shared one-time init.
 */
package com.tencent.mgame;

import android.app.Application;
import android.content.Context;

public class MgameApplication extends Application {
    public static final String TAG = MgameApplication.class.getSimpleName();
    public static Context sContext = null;

    public MgameApplication() {
        // The constructor runs before onCreate, so sContext is set before any component of the
        // process starts.
        sContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.tencent.mtt.a_2.a = this;
        // Later calls to init, such as the one from SplashActivity, return without doing anything
        // once this call has succeeded.
        AppInitializer.init(this);
        com.tencent.a.a_2.a(this, null);
        com.tencent.common.imagecache.n.b();
    }
}
