package com.tencent.h5game.sdk.host;

/**
 * Logger used by h5 game sdk.
 */
public interface Logger {
	boolean isEnabled();

	void log(String message);
}
