/*
 * Holds the SDK-wide logger. It starts as a no-op and ignores null replacements.
 */
package com.tencent.h5game.sdk.host;

public class LoggerHolder {
	private static Logger logger = new NoOpLogger();

	public static Logger getLogger() {
		return logger;
	}

	public static void setLogger(Logger logger) {
		if (logger != null) {
			LoggerHolder.logger = logger;
		}
	}

}
