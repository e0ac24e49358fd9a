package com.tencent.x5gamesdk.tbs.common.core;

import java.security.SecureRandom;

/**
 * The WUP session key: 16 random bytes, made once per process.
 */
public class KeyProvider {
	private static KeyProvider instance = null;

	private final byte[] key;

	private KeyProvider() {
		key = new byte[16];
		new SecureRandom().nextBytes(key);
	}

	public static synchronized KeyProvider getInstance() {
		if (instance == null) {
			instance = new KeyProvider();
		}
		return instance;
	}

	public byte[] getKey() {
		return key.clone();
	}
}
