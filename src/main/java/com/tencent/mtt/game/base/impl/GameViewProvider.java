/*
 * Wraps the game view made by ViewFactoryHolder. When that returns null, getView falls back to a
 * new blank View on each call and loadUrl does nothing.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.view.View;

import com.tencent.h5game.sdk.host.GameView;

public class GameViewProvider implements GameView {
	private GameView delegate = null;
	private Context context = null;

	public GameViewProvider(Context ctx) {
		context = ctx;
		delegate = com.tencent.h5game.sdk.host.ViewFactoryHolder.createView(ctx);
	}

	@Override
	public View getView() {
		return null != delegate ? delegate.getView() : new View(context);
	}

	@Override
	public void loadUrl(String url) {
		if (null != delegate) {
			delegate.loadUrl(url);
		}

	}
}
