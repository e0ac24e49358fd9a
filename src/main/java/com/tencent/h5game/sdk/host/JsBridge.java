/*
 * Entry points that dispatch by a numeric id. invokeSync returns its result as a String, and the
 * other methods report back through a ValueCallback. JsBridgeHost extends it.
 */
package com.tencent.h5game.sdk.host;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * Interface for accessing JS namespace from host.
 */
public interface JsBridge {
	public void invokeWithContext(Context context, int id, ValueCallback callback);

	public String invokeSync(int id, String params, int flags);

	public void invokeAsync(int id, String params, ValueCallback callback);

	public void invoke2(int id, ValueCallback callback);

	public void invokeWithParam(int id, String params, ValueCallback callback);
}
