/*
 * Creates a GameView for a Context; ViewFactoryHolder stores the active one.
 */
package com.tencent.h5game.sdk.host;

import android.content.Context;

public interface ViewFactory {

	public GameView createGameView(Context context);

}
