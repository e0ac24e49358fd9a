package com.tencent.mtt.game.internal.gameplayer.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Small helpers of the player: stack traces as text, an engine plugin's properties file, and
 * whether a window may be shown over other apps.
 */
public class PlayerUtils {

	public static String getStackTraceString(Throwable t) {
		return t == null ? "" : Log.getStackTraceString(t);
	}

	/**
	 * The properties an engine plugin ships in its folder, "<engineName>.properties"; null when the
	 * folder has none or it cannot be read.
	 */
	public static Properties loadProperties(String dir, String engineName) {
		if (dir == null || engineName == null) {
			return null;
		}
		File file = new File(dir, engineName + ".properties");
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			Properties props = new Properties();
			props.load(in);
			return props;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean canShowFloatWindow(Context context) {
		if (context == null) {
			return false;
		}
		return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
	}
}
