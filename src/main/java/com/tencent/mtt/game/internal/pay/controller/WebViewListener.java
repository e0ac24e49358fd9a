package com.tencent.mtt.game.internal.pay.controller;

import com.tencent.mtt.game.base.ui.GameWebView;
import com.tencent.mtt.game.base.ui.GameWebViewListener;
import com.tencent.mtt.log.access.Logs;

public class WebViewListener implements GameWebViewListener{
	final WebViewDialog dialog;
	public WebViewListener(final WebViewDialog dialog) {
		this.dialog = dialog;
		pageFinished = false;
	}
	
	private boolean pageFinished;// ensures the dialog is shown only once
	
	@Override
	public void onReceivedError(GameWebView view, int errorCode, String description, String failingUrl) {
		dialog.onReceivedError(errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(GameWebView view, String url) {
		Logs.d("SingleWebViewDialog", "onPageFinished");
		
		if (!pageFinished) {
			pageFinished = true;
			if (!dialog.isShowing()) {
				dialog.show();
				dialog.onShown();
			}
		}
	}

	@Override
	public void onPageStarted(GameWebView view, String url) {
		Logs.d("SingleWebViewDialog", "onPageStarted");
	}

	@Override
	public boolean shouldOverrideUrlLoading(GameWebView view, String url) {
		return dialog.shouldOverrideUrl(url);
	}
	

}
