package com.tencent.h5game.sdk.host;

public interface WebHost {
	/**
	 * Register a Javascript bridge for accessing from JS environment.
	 */
	public void registerBridge(String namespace, String bridgeName,
			JsBridgeHost jsBridgeHost);

	/**
	 * Set the URL handler.
	 */
	public void setUrlHandler(UrlHandler urlHandler);

	/**
	 * Set the share UI.
	 *
	 * @see ShareUi
	 */
	public void setShareUi(ShareUi shareUi);

	/**
	 * Set the Payment UI.
	 *
	 * @see PaymentUi
	 */
	public void setPaymentUi(PaymentUi paymentUi);
}
