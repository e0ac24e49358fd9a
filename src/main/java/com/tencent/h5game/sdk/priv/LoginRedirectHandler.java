/*
 * Watches page loads in the login web view and catches the redirect to the login-result page. It
 * copies that page's access_token and expires_in query values into the dialog's url and title
 * fields, then closes the dialog so a dismiss listener can read them. Every other URL gets the
 * default handling.
 */
package com.tencent.h5game.sdk.priv;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.mtt.game.base.impl.webview.EmptyWebViewClient;

/**
 * 负责处理页面加载事件
 *
 */
class LoginRedirectHandler extends EmptyWebViewClient {

	LoginRedirectHandler(QQLoginDialog owner) {
		super();

		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView2 view, String url) {
		boolean ret = false;

		if (!TextUtils.isEmpty(url)
			&& url.startsWith("http://x5.cdn.vendor.example/h5sdk/qc_login.html")) {
			try {
				// Removing every # lets parameters written after a fragment marker, as in
				// "?#access_token=A&expires_in=N", be read as ordinary query parameters.
				Uri uri = Uri.parse(url.replace("#", ""));

				// 取得Token，如果不需要可以不要
				owner.url = uri.getQueryParameter("access_token");

				// 取得过期时间，如果不需要可以不要
				owner.title = uri.getQueryParameter("expires_in");

			} catch (Throwable e) {
				e.printStackTrace();
			}

			// The dialog closes even when parsing threw, so the fields may keep earlier values.
			// Returning true stops the web view from loading the result page.
			owner.dismiss();

			ret = true;
		} else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}

		return ret;
	}

	final QQLoginDialog owner;
}
