/*
 * Host WebViewFactory that gives each caller a new WebViewWrapper around a platform WebView for
 * the given context.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import com.tencent.h5game.sdk.host.WebView2;

public class WebViewFactory implements com.tencent.h5game.sdk.host.WebViewFactory {
    @Override
    public WebView2 createWebView(Context context) {
        return new WebViewWrapper(context);
    }
}
