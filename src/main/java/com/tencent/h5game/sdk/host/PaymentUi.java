package com.tencent.h5game.sdk.host;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * The UI for checkout. Interface to be implemented by the game client.
 */
public interface PaymentUi {

	/**
	 * Get the token for URL.
	 */
	public String getTokenForUrl(String url);

	/**
	 * Get the account UIN (QQ number).
	 */
	public String getAccountUin();

	/**
	 * Show the payment UI.
	 *
	 * @param checkoutUin
	 *            uin used for check out
	 * @param offerId
	 *            offerId used
	 * @param tokenUrl
	 *            token used
	 * @param isSandbox
	 *            true if pay on sandbox mode, false otherwise.
	 * @param callback
	 *            call back method
	 */
	public void pay(Context context, final String checkoutUin,
			final String offerId, final String tokenUrl,
			final boolean isSandbox, ValueCallback callback);
}
