/*
 * Keeps a bit mask of one-time startup actions in the "boot" SharedPreferences under the key
 * first_ plus the versionCode, so the bits reset with every new version code. The mask is read
 * once into cachedFlags. hasBootFlag reports whether a bit is still clear, and setBootFlag ORs the
 * bit in and commits.
 */
package com.tencent.mgame.app.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class BootFlagStore {
	public static final int FLAG_ADD_SHORTCUT = 1 << 1;

	private static String cachedVersionCode = "";
	/**
	 * -1 means the mask is not loaded yet. Example: setBootFlag with FLAG_ADD_SHORTCUT (2) on a
	 * stored 0 commits 2, and hasBootFlag then returns false.
	 */
	private static int cachedFlags = -1;

	private static void loadVersionCode(Context context) {
		if (!TextUtils.isEmpty(cachedVersionCode)) {
			return;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			cachedVersionCode = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException ex) {
			// If the package lookup fails, a fixed fallback code forms the key.
			cachedVersionCode = "1400520";
		}
	}

	public static boolean hasBootFlag(Context context, int flag) {
		if (cachedFlags < 0) {
			SharedPreferences prefs = context.getSharedPreferences("boot", Context.MODE_PRIVATE);
			cachedFlags = prefs.getInt(firstBootKey(context), 0);
		}

		return (cachedFlags & flag) == 0;
	}

	private static String firstBootKey(Context context) {
		loadVersionCode(context);
		return "first_" + cachedVersionCode;
	}

	public static void setBootFlag(Context context, int flag) {
		if (cachedFlags < 0) {
			SharedPreferences prefs = context.getSharedPreferences("boot", Context.MODE_PRIVATE);
			cachedFlags = prefs.getInt(firstBootKey(context), 0);
		}
		cachedFlags |= flag;

		context.getSharedPreferences("boot", Context.MODE_PRIVATE).edit()
			.putInt(firstBootKey(context), cachedFlags).commit();
	}

}
