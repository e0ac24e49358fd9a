package com.tencent.x5gamesdk.common.utils;

/**
 * Holder of the native library folder for the GPU information helper (the helper library itself
 * is not shipped).
 */
public class GpuInfoUtils {
	private static String libraryPath = null;

	public static void setLibraryPath(String path) {
		libraryPath = path;
	}
}
