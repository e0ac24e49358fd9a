package com.tencent.x5gamesdk;

import android.content.Context;

/**
 * The one application Context that the libraries read. MgameApplication.onCreate sets it; the
 * SDK start-up paths (SdkInitializer, TbsEnvironment.init, the log SDK init) set it through init.
 */
public class SdkContext {
	public static Context appContext = null;

	public static Context getContext() {
		return appContext;
	}

	/**
	 * Stores the application context of the given one; a null argument changes nothing.
	 */
	public static void init(Context context) {
		if (context == null) {
			return;
		}
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
	}
}
