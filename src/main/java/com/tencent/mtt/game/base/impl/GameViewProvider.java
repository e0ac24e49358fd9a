package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.view.View;

import com.tencent.h5game.sdk.host.GameView;

public class GameViewProvider implements GameView {
	private com.tencent.h5game.sdk.a.k delegate = null;
	private Context context = null;

	public GameViewProvider(Context ctx) {
		context = ctx;
		delegate = com.tencent.h5game.sdk.a.c.a(ctx);
	}

	@Override
	public View getView() {
		// Without a delegate, each call returns a new blank View, and loadUrl does nothing.
		return null != delegate ? delegate.a() : new View(context);
	}

	@Override
	public void loadUrl(String url) {
		if (null != delegate) {
			delegate.a(url);
		}

	}
}
