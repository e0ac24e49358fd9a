/*
 * Provides a WebViewClient2 that does nothing on page events: shouldOverrideUrlLoading returns
 * false, leaving every URL to the view, and shouldInterceptRequest returns null, so no local
 * response replaces a request.
 */
package com.tencent.mtt.game.base.impl.webview;

import android.graphics.Bitmap;

import com.tencent.h5game.sdk.host.WebResource;
import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.h5game.sdk.host.WebViewClient2;

public class EmptyWebViewClient implements WebViewClient2 {

    public EmptyWebViewClient(){
    }

    @Override
    public void onReceivedError(WebView2 view, int errorCode, String description,
            String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView2 view, String url) {
        
    }

    @Override
    public void onPageStarted(WebView2 view, String url, Bitmap favicon) {
        
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView2 view, String url) {
        
        return false;
    }

    @Override
    public WebResource shouldInterceptRequest(WebView2 view, String url) {
        return null;
    }

}
