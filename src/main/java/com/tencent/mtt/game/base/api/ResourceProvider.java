package com.tencent.mtt.game.base.api;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Resources of the game SDK, looked up by name.
 */
public interface ResourceProvider {
	String getString(String name);

	Drawable getDrawable(String name);

	int getColor(String name);

	int getDimension(String name);

	Bitmap getBitmap(String name);
}
