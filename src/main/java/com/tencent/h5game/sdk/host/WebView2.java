package com.tencent.h5game.sdk.host;

import android.view.View;

import java.util.List;

/**
 * Web viewer.
 */
public interface WebView2 {
	/**
	 * Add a JS bridge object.
	 */
	public void addJavascriptInterface(Object jsBridgeObject, String namespace);

	/**
	 * Destroy this WebView.
	 */
	public void destroy();

	/**
	 * Execute a JS script.
	 */
	public void executeScript(String script);

	/**
	 * Get the underlying engine view.
	 */
	public View getView();

	/**
	 * Get the current URL.
	 */
	public String getUrl();

	/**
	 * Load a URL.
	 */
	public void loadUrl(String url);

	/**
	 * Load a URL with headers.
	 */
	public void loadUrlWithHeaders(String url, List<String> headers);

	public void onPause();

	public void onResume();

	/**
	 * Reload.
	 */
	public void reload();

	/**
	 * Stop loading.
	 */
	public void stopLoading();

	/**
	 * Set the client of WebView.
	 */
	public void setWebViewClient(WebViewClient2 client);
}
