package com.tencent.h5game.sdk.host;

import android.graphics.Bitmap;

/**
 * Web view client.
 */
public interface WebViewClient2 {
	/**
	 * Callback fired when the page finish loading.
	 */
	public void onPageFinished(WebView2 webview, String url);

	/**
	 * Callback fired when the page is starting to load.
	 */
	public void onPageStarted(WebView2 webview, String url, Bitmap favicon);

	/**
	 * Callback fired when a load error occurs.
	 */
	public void onReceivedError(WebView2 webview, int errorCode, String description,
			String failingUrl);

	/**
	 * Callback fired when a URL is about to load.
	 */
	public boolean shouldOverrideUrlLoading(WebView2 webview, String url);

	/**
	 * Callback fired when a URL is about to load, for overriding behavior.
	 */
	public WebResource shouldInterceptRequest(WebView2 webview, String url);
}
