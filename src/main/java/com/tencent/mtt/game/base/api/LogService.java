package com.tencent.mtt.game.base.api;

/**
 * The host's log, and the SDK log the host may register.
 */
public interface LogService {
	void log(String tag, String msg);

	void sdkLog(String msg);

	boolean isSdkLogEnabled();
}
