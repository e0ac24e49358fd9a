package com.tencent.x5gamesdk.common.utils;

/**
 * Big-endian number packing and hex output.
 */
public class ByteUtils {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static void putShort(byte[] dest, int offset, short value) {
		dest[offset] = (byte) (value >> 8);
		dest[offset + 1] = (byte) value;
	}

	/** Writes the low 32 bits of value in four bytes. */
	public static void putUnsignedInt(byte[] dest, int offset, long value) {
		dest[offset] = (byte) (value >> 24);
		dest[offset + 1] = (byte) (value >> 16);
		dest[offset + 2] = (byte) (value >> 8);
		dest[offset + 3] = (byte) value;
	}

	/** Lower-case hex, two characters a byte; null gives null. */
	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
