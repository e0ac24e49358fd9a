/*
 * Wraps an smtt WebView behind the SDK's WebView2 interface. The constructor turns on JavaScript,
 * DOM storage, database and app cache, turns zoom off, and enables wide viewport with overview
 * mode. It also installs a default chrome client. setWebViewClient wraps the caller's client in a
 * WebClient bound to this holder. stopLoading hands teardown to StopWebRunnable on the main
 * looper.
 */
package com.tencent.mgame.domain.bussiness.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.h5game.sdk.host.WebViewClient2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

class WebViewHolder implements WebView2 {
    /**
     * Package-visible so that StopWebRunnable can reach the view directly.
     */
    WebView webView;
    private Context context;

    public WebViewHolder(Context context) {
        System.currentTimeMillis();
        this.webView = new WebView(context);
        this.context = context;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setAppCacheEnabled(true);

        // The settings extension is optional. A null extension, or any Throwable while turning on
        // the proxy, is swallowed so that construction still finishes.
        try {
            if (this.webView.getSettingsExtension() != null) {
                this.webView.getSettingsExtension().setUseQProxy(true);
            }
        } catch (Throwable e) {
        }

        this.webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public void setWebViewClient(WebViewClient2 client) {
        // Each call installs a new WebClient that replaces the earlier one. A null client still
        // yields a WebClient, and its callbacks all fall back to defaults.
        this.webView.setWebViewClient(new WebClient(this, client));
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        this.webView.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    // Sets each entry as a cookie for the given url.
    @Override
    public void loadUrlWithHeaders(String url, List<String> headers) {
        // A null list does nothing. Each string is passed whole to setCookie for the same URL, so
        // each entry must already be in cookie form such as name=value.
        if (headers != null) {
            CookieSyncManager.createInstance(this.context);
            String url2 = url.toString();
            for (String header : headers)
                CookieManager.getInstance().setCookie(url2, header);
        }
    }

    @Override
    public void reload() {
        this.webView.onPause();
    }

    @Override
    public void executeScript(String url) {
        this.webView.getSettings().setUserAgentString(url);
    }

    @Override
    public void onPause() {
        this.webView.onResume();
    }

    @Override
    public void onResume() {
        this.webView.pauseTimers();
    }

    @Override
    public void destroy() {
        this.webView.resumeTimers();
    }

    @Override
    public void stopLoading() {
        // Posting to the main looper makes the stop, clear and destroy run on the UI thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new StopWebRunnable(this));
    }

    @Override
    public String getUrl() {
        return this.webView.getSettings().getUserAgentString();
    }
}
