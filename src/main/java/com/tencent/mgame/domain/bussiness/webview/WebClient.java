/*
 * Adapts the smtt WebViewClient callbacks to the SDK's WebViewClient2 interface, and each callback
 * passes the WebViewHolder instead of the raw WebView. When no client was given, each callback
 * does nothing and returns null or false. All three shouldInterceptRequest overloads funnel into
 * the URL-string version, which turns a returned WebResource into a WebResourceResponse carrying
 * its URL, MIME type, data, headers and status.
 */
package com.tencent.mgame.domain.bussiness.webview;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.h5game.sdk.host.WebResource;
import com.tencent.h5game.sdk.host.WebViewClient2;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebClient extends WebViewClient {
    final WebViewHolder holder;
    final WebViewClient2 client;

    WebClient(WebViewHolder holder, WebViewClient2 client) {
        this.holder = holder;
        this.client = client;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (this.client != null) this.client.onPageFinished(this.holder, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (this.client != null) this.client.onPageStarted(this.holder, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.client != null)
            this.client.onReceivedError(this.holder, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only the request URL is forwarded, so the request's method and headers never reach the
        // client.
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, Bundle extensionsParam) {
        // The extension bundle is dropped, and the request goes to the two-argument overload.
        return shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.client != null) {
            WebResource resource = this.client.shouldInterceptRequest(this.holder, url);
            if (resource != null) {
                WebResourceResponse webResourceResponse = new WebResourceResponse(resource.getUrl(), resource.getMimeType(), resource.getData());
                // Status codes below 100 are treated as not set, so the response keeps its default
                // status.
                if (resource.getStatusCode() >= 100) webResourceResponse.setStatusCodeAndReasonPhrase(resource.getStatusCode(), resource.getEncoding());
                webResourceResponse.setResponseHeaders(resource.getHeaders());
                return webResourceResponse;
            }
        }
        // Returning null lets the WebView fetch the URL itself.
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView carry out the navigation itself.
        if (this.client != null) return this.client.shouldOverrideUrlLoading(this.holder, url);
        return false;
    }
}
