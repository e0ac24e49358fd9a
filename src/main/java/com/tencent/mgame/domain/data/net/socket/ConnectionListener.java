/*
 * Connection calls startConnection once the socket and workers run, and onFailed when connecting
 * fails.
 */
package com.tencent.mgame.domain.data.net.socket;

public interface ConnectionListener {
	public void startConnection();

	public void onFailed(Exception exception);
}
