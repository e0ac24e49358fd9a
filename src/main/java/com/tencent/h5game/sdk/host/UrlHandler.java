package com.tencent.h5game.sdk.host;

public interface UrlHandler {
	/**
	 * Check whether the URL should be handled by this handler.
	 *
	 * @return true if this handler will handle the URL, false otherwise.
	 */
	public boolean shouldHandleUrl(String url);
}
