/*
 * Lazily created singleton that serves string, drawable, color, dimension and bitmap lookups by
 * key for the game framework. It adds no caching or fallback of its own.
 */
package com.tencent.mtt.game.base.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mtt.game.base.api.ResourceProvider;

/**
 * Every lookup passes its key straight to a static method of com.tencent.x5gamesdk.tbs.common.res.ResourceManager,
 * one method per resource kind.
 */
public class ResourceHelper implements ResourceProvider {
	private static ResourceHelper instance = null;

	private ResourceHelper() {
	}

	public static ResourceHelper getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (null == instance) {
			instance = new ResourceHelper();
		}
		return instance;
	}

	@Override
	public String getString(String text) {
		return com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getString(text);
	}

	@Override
	public Drawable getDrawable(String text) {
		return com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getDrawable(text);
	}

	@Override
	public int getColor(String text) {
		// Colors and dimensions come back from ResourceManager as plain ints, unchanged.
		return com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getColor(text);
	}

	@Override
	public int getDimension(String text) {
		return com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getDimension(text);
	}

	@Override
	public Bitmap getBitmap(String text) {
		return com.tencent.x5gamesdk.tbs.common.res.ResourceManager.getBitmap(text);
	}

}
