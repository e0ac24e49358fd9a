/*
 * When the login dialog closes, passes the token and expiry that LoginRedirectHandler stored in
 * the dialog's url and title fields to the callback.
 */
package com.tencent.h5game.sdk.priv;

import android.content.DialogInterface;

/**
 * 负责在窗口关闭时通知listener
 *
 */
class LoginDismissListener implements DialogInterface.OnDismissListener {
	final QQLoginDialog owner;
	final LoginResultCallback listener;
	LoginDismissListener(QQLoginDialog owner, LoginResultCallback l) {
		this.owner = owner;
		this.listener = l;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.listener.onLoginResult(this.owner.url, this.owner.title);
	}
}
