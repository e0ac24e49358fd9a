/*
 * Local preloader binder: its first preload call initializes the H5 game SDK and loads the main
 * background bitmap, and later calls do nothing.
 */
package com.tencent.mgame.domain.bussiness.h5game.preload;

import android.content.Context;

import com.tencent.h5game.sdk.priv.SdkInitializer;
import com.tencent.mtt.game.base.impl.ResourceHelper;

public class BackgroundListener extends PreloaderStub {

    private Context context;

    private boolean reported = false;

    public BackgroundListener(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public void preload() {
        // reported limits the work to one run per instance, so later calls on the same object
        // return at once.
        if (!reported) {
            reported = true;

            SdkInitializer.initSdk(context);

            ResourceHelper.getInstance().getBitmap("background_mainactivity");
        }
    }
}
