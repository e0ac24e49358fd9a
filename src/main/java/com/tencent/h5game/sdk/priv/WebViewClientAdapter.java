/*
 * Adapts a platform WebViewClient to the host WebViewClient2. Each callback is forwarded with the
 * WebViewWrapper owner in place of the raw WebView. A null listener makes every callback do
 * nothing and return null or false.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.h5game.sdk.host.WebResource;
import com.tencent.h5game.sdk.host.WebViewClient2;

class WebViewClientAdapter extends WebViewClient {
    final WebViewClient2 listener;
    final WebViewWrapper owner;

    WebViewClientAdapter(WebViewWrapper view, WebViewClient2 client) {
        this.owner = view;
        this.listener = client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.listener != null) {
            this.listener.onPageFinished(this.owner, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.listener != null) {
            this.listener.onPageStarted(this.owner, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.listener != null) {
            this.listener.onReceivedError(this.owner, errorCode, description, failingUrl);
        }
    }

    /**
     * The request variant delegates to the URL-string variant, so both paths share one conversion.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (this.listener != null) {
            WebResource resource = this.listener.shouldInterceptRequest(this.owner, url);
            // A null resource returns null, which leaves loading to the WebView.
            if (resource != null) {
                WebResourceResponse response = new WebResourceResponse(resource.getUrl(), resource.getMimeType(), resource.getData());
                // Status is set only for codes of 100 or more, because
                // setStatusCodeAndReasonPhrase rejects smaller codes. For example, a resource
                // reporting 0 keeps the response's default status.
                if (resource.getStatusCode() >= 100) {
                    response.setStatusCodeAndReasonPhrase(resource.getStatusCode(), resource.getEncoding());
                }
                response.setResponseHeaders(resource.getHeaders());
                return response;
            }
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.listener != null ? this.listener.shouldOverrideUrlLoading(this.owner, url) : false;
    }
}
