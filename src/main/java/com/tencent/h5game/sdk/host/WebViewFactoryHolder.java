/*
 * Static holder for the WebViewFactory, defaulting to the one in the priv package.
 * setWebViewFactory ignores null, so createWebView always has a factory.
 */
package com.tencent.h5game.sdk.host;

import android.content.Context;

public class WebViewFactoryHolder {
	private static WebViewFactory factory = new com.tencent.h5game.sdk.priv.WebViewFactory();

	public static final WebView2 createWebView(Context context) {
		return factory.createWebView(context);
	}

	public static void setWebViewFactory(WebViewFactory factory) {
		if (factory != null) {
			WebViewFactoryHolder.factory = factory;
		}
	}

}
