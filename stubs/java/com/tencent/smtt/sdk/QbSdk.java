// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Start-up of the web view environment. The platform web view needs no core to be loaded, so
 * the environment is ready at once and the callback hears that the platform view is in use.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean x5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
