/*
 * Web view used inside the login dialog. It keeps a reference to its dialog and offers no
 * JavaScript implementation for any receiver name.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

/**
 * 登录对话框内置的WebView
 *
 */
class LoginWebBridge extends WebViewWrapper {

	LoginWebBridge(QQLoginDialog loginDialog, Context context) {
		super(context);
		this.owner = loginDialog;
	}


	@Override
	public MockX5JsBridge.IJsImpl getJsImpl(String receiverName) {
		return null;
	}

	final QQLoginDialog owner;

}
