// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * Cookies of the web views, kept by the platform cookie manager.
 */
public class CookieManager {
    private static CookieManager instance;

    private CookieManager() {
    }

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }
}
