/*
 * PacketWriter calls onPacket after the packet's bytes are written and flushed.
 */
package com.tencent.mgame.domain.data.net.socket;

public abstract interface PacketCallback {
	public abstract void onPacket(Packet packet);
}
