package com.tencent.x5gamesdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex strings. A missing file or a failure gives null.
 */
public class Md5Utils {
	/** The MD5 of the file's content. */
	public static String computeMd5(File file) {
		byte[] digest = digest(file, "MD5");
		return digest == null ? null : ByteUtils.toHex(digest);
	}

	/** The digest of the file's content under the algorithm (e.g. "SHA-1"), as bytes. */
	public static byte[] digest(File file, String algorithm) {
		if (file == null || !file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				md.update(buffer, 0, count);
			}
			return md.digest();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** The MD5 of the string's UTF-8 bytes (the text itself, not a path). */
	public static String computeMd5(String text) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return ByteUtils.toHex(md.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
	}
}
