/*
 * PacketWriter calls onSent after a successful write, or onSendFailed with the exception when a
 * write fails.
 */
package com.tencent.mgame.domain.data.net.socket;

public abstract interface SendListener {
	public abstract void onSent(Packet packet);

	public abstract void onSendFailed(Packet packet, Exception exception);
}
