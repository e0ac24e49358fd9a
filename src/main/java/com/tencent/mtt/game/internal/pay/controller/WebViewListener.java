/*
 * Passes web view client events to a WebViewDialog. Errors and URL overrides are forwarded to its
 * hooks, and the first finished page shows the dialog and calls onShown.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.graphics.Bitmap;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.mtt.game.base.impl.webview.EmptyWebViewClient;
import com.tencent.mtt.log.access.Logs;

public class WebViewListener extends EmptyWebViewClient{
	final WebViewDialog dialog;
	public WebViewListener(final WebViewDialog dialog) {
		this.dialog = dialog;
		pageFinished = false;
	}
	
	private boolean pageFinished;// ensures the dialog is shown only once
	
	@Override
	public void onReceivedError(WebView2 view, int errorCode, String description, String failingUrl) {
		dialog.onReceivedError(errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView2 view, String url) {
		Logs.d("SingleWebViewDialog", "onPageFinished");
		
		// Only the first onPageFinished counts. If the dialog is already showing at that point,
		// onShown is never called, and later page loads never show it again.
		if (!pageFinished) {
			pageFinished = true;
			if (!dialog.isShowing()) {
				dialog.show();
				dialog.onShown();
			}
		}
	}

	@Override
	public void onPageStarted(WebView2 view, String url, Bitmap favicon) {
		Logs.d("SingleWebViewDialog", "onPageStarted");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView2 view, String url) {
		return dialog.shouldOverrideUrl(url);
	}
	

}
