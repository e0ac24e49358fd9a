package com.tencent.x5gamesdk.tbs.common.database;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Symmetric cipher of the SDK and the log files: DES/ECB/PKCS5Padding, the key being the first
 * eight bytes of the one given (a shorter key is padded with zeros). encrypt and decrypt with the
 * same key undo each other; the log server decrypts uploads the same way.
 */
public class ByteCipher
{
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException
	{
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] encrypt(byte[] data, String key) throws GeneralSecurityException
	{
		return run(Cipher.ENCRYPT_MODE, data, key.getBytes());
	}

	public byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException
	{
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	/**
	 * Decrypts to UTF-8 text; null when the data or key is missing or does not decrypt.
	 */
	public String decryptToString(byte[] data, byte[] key)
	{
		if (data == null || key == null)
		{
			return null;
		}
		try
		{
			return new String(decrypt(data, key), "UTF-8");
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private static byte[] run(int mode, byte[] data, byte[] key) throws GeneralSecurityException
	{
		byte[] keyBytes = new byte[8];
		System.arraycopy(key, 0, keyBytes, 0, Math.min(key.length, keyBytes.length));
		SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secret);
		return cipher.doFinal(data);
	}
}
