// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

import java.io.InputStream;

/**
 * The web view engine. Web views here run on the platform engine, so no X5 core is ever
 * loaded: isCoreReady() is false and callers take their platform path.
 */
public class SdkEngine {
    private static final SdkEngine instance = new SdkEngine();

    /** The cache calls of a loaded core. */
    public interface Core {
        Object cacheDisabled();

        InputStream getCacheFile(String url, boolean flag);

        Object getCacheFileBaseDir();
    }

    private SdkEngine() {
    }

    public static SdkEngine getInstance() {
        return instance;
    }

    public boolean isCoreReady() {
        return false;
    }

    public Core getCore() {
        return null;
    }
}
