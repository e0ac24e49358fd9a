/*
 * Creates a WebView2 for a Context; WebViewFactoryHolder stores the active one.
 */
package com.tencent.h5game.sdk.host;

import android.content.Context;

/**
 * WebView factory.
 */
public interface WebViewFactory {
	public WebView2 createWebView(Context context);
}
