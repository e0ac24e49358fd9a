package com.tencent.h5game.sdk.host;

import android.view.View;

/**
 * The viewer.
 */
public interface GameView {
	/**
	 * Load a URL.
	 */
	public void loadUrl(String urlString);

	/**
	 * Get view object from implementation.
	 */
	public View getView();
}
