// Stand-in for the X5 web view SDK (com.tencent.smtt.sdk), handing on to android.webkit.
package com.tencent.smtt.sdk;

/**
 * Settings of a WebView, passed to the platform web view's settings.
 */
public class WebSettings {
    /**
     * Every call goes only to the platform settings; unlike the X5 class, there is no X5-core
     * settings object to use instead.
     */
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }
}
