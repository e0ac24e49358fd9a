/*
 * Anything onError throws is caught and ignored by Connection.notifyError.
 */
package com.tencent.mgame.domain.data.net.socket;

public abstract interface ErrorCallback {
	public abstract void onError(Exception e);
}
