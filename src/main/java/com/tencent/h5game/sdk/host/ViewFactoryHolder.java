/*
 * Static holder for the ViewFactory. createView returns null until a factory is set, and passing
 * null never clears one.
 */
package com.tencent.h5game.sdk.host;

import android.content.Context;

public class ViewFactoryHolder {
	private static ViewFactory factory;

	public static final GameView createView(Context context) {
		return (factory != null) ? factory.createGameView(context) : null;
	}

	public static void setViewFactory(ViewFactory factory) {
		if (factory != null) {
			ViewFactoryHolder.factory = factory;
		}
	}

}
