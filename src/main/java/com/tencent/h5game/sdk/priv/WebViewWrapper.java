/*
 * Exposes a platform WebView through the host WebView2 interface. The constructor builds the
 * WebView and its settings, and getView returns that same view. setWebViewClient wraps the host
 * client in WebViewClientAdapter so that its callbacks receive this wrapper instead of the
 * platform view.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.h5game.sdk.host.WebViewClient2;

import java.util.List;

class WebViewWrapper implements WebView2 {
    private Context mContext;
    private WebView mWebView;

    /**
     * Turns on JavaScript, DOM storage, databases and app cache; turns off zoom and zoom controls;
     * and turns on wide-viewport and overview-mode layout. A plain WebChromeClient is installed.
     */
    public WebViewWrapper(Context context) {
        this.mWebView = new WebView(context);
        this.mContext = context;
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setSupportZoom(false);
        this.mWebView.getSettings().setBuiltInZoomControls(false);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        this.mWebView.getSettings().setDatabaseEnabled(true);
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.getSettings().setAppCacheEnabled(true);
        this.mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public View getView() {
        return this.mWebView;
    }

    /**
     * Each call installs a fresh adapter that replaces the previous one. A null client is
     * accepted, and the adapter's callbacks then do nothing.
     */
    @Override
    public void setWebViewClient(WebViewClient2 client) {
        this.mWebView.setWebViewClient(new WebViewClientAdapter(this, client));
    }

    @Override
    public void addJavascriptInterface(Object obj, String name) {
        this.mWebView.addJavascriptInterface(obj, name);
    }

    @Override
    public void loadUrl(String url) {
        this.mWebView.loadUrl(url);
    }

    @Override
    public void loadUrlWithHeaders(String url, List headers) {
        if (headers != null) {
            CookieSyncManager.createInstance(this.mContext);
            String uri = url.toString();
            for (String header : (List<String>) headers) {
                CookieManager.getInstance().setCookie(uri, header);
            }
        }
    }

    @Override
    public void reload() {
        this.mWebView.onPause();
    }

    @Override
    public void executeScript(String script) {
        this.mWebView.getSettings().setUserAgentString(script);
    }

    @Override
    public void onPause() {
        this.mWebView.onResume();
    }

    @Override
    public void onResume() {
        this.mWebView.pauseTimers();
    }

    @Override
    public void destroy() {
        this.mWebView.resumeTimers();
    }

    @Override
    public void stopLoading() {
        this.mWebView.destroy();
    }

    @Override
    public String getUrl() {
        return this.mWebView.getSettings().getUserAgentString();
    }
}
