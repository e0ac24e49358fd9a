package com.tencent.x5gamesdk.common.wup;

import com.qq.jce.wup.UniPacket;

/**
 * The decoded reply to a WUPRequestBase: its named values, and the server's return code, which
 * travels as the value with the empty name.
 */
public class WUPResponseBase {
	private final UniPacket packet;

	WUPResponseBase(UniPacket packet) {
		this.packet = packet;
	}

	/**
	 * The named value, as the struct or value the server put; null when the reply has no such
	 * name or its type cannot be made here.
	 */
	public Object get(String name) {
		try {
			return packet.get(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** The server's return code, null when the reply carries none. */
	public Integer getReturnCode() {
		Object ret = get("");
		return ret instanceof Integer ? (Integer) ret : null;
	}
}
