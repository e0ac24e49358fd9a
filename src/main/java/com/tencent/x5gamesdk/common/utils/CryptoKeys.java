package com.tencent.x5gamesdk.common.utils;

/**
 * Default key of ByteCipher for data the app keeps or sends without a key of its own
 * (a placeholder to fill from configuration, like the other YOUR_* values).
 */
public class CryptoKeys {
	public static final byte[] DATA_KEY = "YOUR_DATA_KEY".getBytes();
}
