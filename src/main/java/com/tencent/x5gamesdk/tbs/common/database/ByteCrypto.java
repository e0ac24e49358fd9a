/*
 * Encrypts and decrypts whole byte arrays with a new ByteCipher per call under
 * CryptoKeys.DATA_KEY; null input or any exception thrown by the cipher gives a null result.
 */
package com.tencent.x5gamesdk.tbs.common.database;

import com.tencent.x5gamesdk.common.utils.CryptoKeys;

public class ByteCrypto
{
	public static byte[] encrypt(byte[] src)
	{
		try
		{
			if (src != null) {
				byte[] dest = new ByteCipher().encrypt(src, CryptoKeys.DATA_KEY);
				return dest;
			} else {
				return null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	public static byte[] decrypt(byte[] src)
	{
		try
		{
			if (src != null) {
				byte[] dest = new ByteCipher().decrypt(src, CryptoKeys.DATA_KEY);
				return dest;
			} else {
				return null;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
