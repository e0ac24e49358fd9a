/*
 * Factory the h5game SDK calls to get WebView2 instances; each call builds a new WebViewHolder.
 */
package com.tencent.mgame.domain.bussiness.webview;

import android.content.Context;

import com.tencent.h5game.sdk.host.WebView2;

public class WebViewFactory implements com.tencent.h5game.sdk.host.WebViewFactory {
    @Override
    public WebView2 createWebView(Context context) {
        return new WebViewHolder(context);
    }
}
