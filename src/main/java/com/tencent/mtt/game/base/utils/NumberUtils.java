package com.tencent.mtt.game.base.utils;

/**
 * Number parsing that never throws.
 */
public class NumberUtils {
	/** The int of a Number or of its decimal text; 0 for anything else. */
	public static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value != null) {
			try {
				return Integer.parseInt(value.toString().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
