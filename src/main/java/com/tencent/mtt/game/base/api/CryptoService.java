package com.tencent.mtt.game.base.api;

/**
 * The host's ciphers and digests. encodeBytes and decodeBytes are a pair.
 */
public interface CryptoService {
	byte[] encodeBytes(byte[] bytes);

	byte[] decodeBytes(byte[] bytes);

	String decodeWithKey(byte[] data, byte[] key);

	/** MD5 of the text in hex. */
	String hashString(String value);

	String toHexString(byte[] bytes);
}
