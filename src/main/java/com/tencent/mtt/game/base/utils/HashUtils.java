package com.tencent.mtt.game.base.utils;

import com.tencent.x5gamesdk.common.utils.ByteUtils;
import com.tencent.x5gamesdk.common.utils.CryptoKeys;
import com.tencent.x5gamesdk.common.utils.LinuxToolsJni;
import com.tencent.x5gamesdk.common.utils.Md5Utils;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.tbs.common.database.ByteCipher;

import java.io.File;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding, hashing and signing of the game side. encode(byte[]) and decode(byte[]) are the
 * ByteCipher pair under the default key (saved account data); encode(String) is URL encoding.
 */
public class HashUtils {
	/** The bytes enciphered; null when they cannot be. */
	public static byte[] encode(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new ByteCipher().encrypt(data, CryptoKeys.DATA_KEY);
		} catch (Exception e) {
			return null;
		}
	}

	/** Undoes encode(byte[]); null when the bytes were not made by it. */
	public static byte[] decode(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new ByteCipher().decrypt(data, CryptoKeys.DATA_KEY);
		} catch (Exception e) {
			return null;
		}
	}

	/** UTF-8 URL encoding for query values; null gives "". */
	public static String encode(String text) {
		return UrlUtils.urlEncode(text);
	}

	/** MD5 hex of the text, e.g. for cache file names. */
	public static String hash(String text) {
		return Md5Utils.computeMd5(text);
	}

	/** SHA-1 hex of the text's UTF-8 bytes, the input of sign. */
	public static String digest(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return ByteUtils.toHex(md.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	/** HMAC-SHA1 of data under key, in hex; "" when it cannot be made. */
	public static String sign(byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			return ByteUtils.toHex(mac.doFinal(data));
		} catch (Exception e) {
			return "";
		}
	}

	/** Sets an octal mode such as "644" on the file. */
	public static void setFilePermission(File file, String mode) {
		if (file != null) {
			new LinuxToolsJni().Chmod(file.getAbsolutePath(), mode);
		}
	}
}
