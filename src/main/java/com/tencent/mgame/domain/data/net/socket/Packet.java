/*
 * Wraps a byte array by reference, plus a callback that PacketWriter runs after sending it.
 */
package com.tencent.mgame.domain.data.net.socket;

public class Packet {

	private byte data[];
	private PacketCallback callback;

	public Packet(byte data[]) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public PacketCallback getCallback() {
		return callback;
	}
}
