package com.tencent.x5gamesdk.common.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU description. The native helper library is not shipped, so the information is read from
 * /proc/cpuinfo and Build.
 */
public class CpuInfoUtils {
	private static String libraryPath = null;

	/** Where the app's native libraries are; kept for a helper library shipped there. */
	public static void setLibraryPath(String path) {
		libraryPath = path;
	}

	/**
	 * The "Hardware" or "model name" line of /proc/cpuinfo, else Build.HARDWARE, followed by the
	 * ABI and the core count, e.g. "Qualcomm SDM845 arm64-v8a x8".
	 */
	public static String getCpuInfo() {
		String name = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				if ("Hardware".equals(key) || (name == null && "model name".equals(key))) {
					name = line.substring(colon + 1).trim();
				}
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		if (name == null || name.length() == 0) {
			name = Build.HARDWARE;
		}
		String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
				? Build.SUPPORTED_ABIS[0] : "";
		return name + " " + abi + " x" + Runtime.getRuntime().availableProcessors();
	}
}
