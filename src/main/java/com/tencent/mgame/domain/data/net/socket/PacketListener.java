/*
 * PacketReader checks each frame length with isLengthValid, delivering accepted frames to onPacket
 * and skipping the rest.
 */
package com.tencent.mgame.domain.data.net.socket;

@SuppressWarnings("all")
public abstract interface PacketListener {
	public abstract void onPacket(Packet packet);

	public abstract boolean isLengthValid(int i);
}
