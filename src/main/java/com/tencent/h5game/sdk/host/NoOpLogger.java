/*
 * Default logger: it reports disabled and drops every message.
 */
package com.tencent.h5game.sdk.host;

final class NoOpLogger implements Logger {
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void log(String message) {
	}
}
