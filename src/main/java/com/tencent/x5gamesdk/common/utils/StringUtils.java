package com.tencent.x5gamesdk.common.utils;

/**
 * Null-safe string tests.
 */
public class StringUtils {
	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Two nulls are equal; a null never equals a string. */
	public static boolean isStringEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
