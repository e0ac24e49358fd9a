/*
 * Forwards account, token and payment requests to a payment interface supplied by the host, and
 * works without one. With a null handler, the account and token queries return empty strings, and
 * pay does nothing and leaves the callback uncalled.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.host.PaymentUi;

public class ProxyAdapter implements WebViewBridge {

	private PaymentUi handler;

	public ProxyAdapter(PaymentUi service) {
		this.handler = service;
	}

	@Override
	public String getAccountUin() {
		return handler == null ? "" : handler.getAccountUin();
	}

	@Override
	public String getTokenForUrl(String url) {
		return handler == null ? "" : handler.getTokenForUrl(url);
	}

	@Override
	public void pay(Context context, String payData, String params, String methodName,
						boolean SkipQQVerify, ValueCallback callback) {
		if (handler != null) {
			handler.pay(context, payData, params, methodName, SkipQQVerify, callback);
		}
	}
}
