package com.tencent.x5gamesdk.common.utils;

import java.io.File;

/**
 * File mode changes. When libLinuxToolsJni.so is found in the folder given to setLibraryPath the
 * native chmod is used; otherwise the owner/other read, write and execute bits of the octal mode
 * are applied through java.io.File (group bits cannot be set that way).
 */
public class LinuxToolsJni {
	private static final String LIBRARY_FILE = "libLinuxToolsJni.so";
	private static boolean nativeLoaded = false;

	public static void setLibraryPath(String path) {
		if (path == null || nativeLoaded) {
			return;
		}
		File lib = new File(path, LIBRARY_FILE);
		if (!lib.exists()) {
			return;
		}
		try {
			System.load(lib.getAbsolutePath());
			nativeLoaded = true;
		} catch (Throwable e) {
			nativeLoaded = false;
		}
	}

	private native int nativeChmod(String path, String mode);

	/**
	 * Sets an octal mode such as "644" or "755"; returns 0 on success, -1 on failure.
	 */
	public int Chmod(String path, String mode) {
		if (path == null || mode == null) {
			return -1;
		}
		if (nativeLoaded) {
			try {
				return nativeChmod(path, mode);
			} catch (Throwable e) {
				// fall through to the Java form
			}
		}
		int bits;
		try {
			bits = Integer.parseInt(mode, 8);
		} catch (NumberFormatException e) {
			return -1;
		}
		File file = new File(path);
		if (!file.exists()) {
			return -1;
		}
		int owner = (bits >> 6) & 7;
		int other = bits & 7;
		boolean ok = true;
		// First the everyone form (other bits), then the owner-only form on top of it.
		ok &= file.setReadable((other & 4) != 0, false);
		ok &= file.setWritable((other & 2) != 0, false);
		ok &= file.setExecutable((other & 1) != 0, false);
		ok &= file.setReadable((owner & 4) != 0, true);
		ok &= file.setWritable((owner & 2) != 0, true);
		ok &= file.setExecutable((owner & 1) != 0, true);
		return ok ? 0 : -1;
	}
}
