package com.tencent.x5gamesdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.x5gamesdk.SdkContext;

import java.security.MessageDigest;

/**
 * Installed packages and APK signatures.
 */
public class PackageUtils {
	/** The installed package's info, or null when it is not installed. */
	public static PackageInfo getPackageInfo(String packageName, Context context, int flags) {
		if (packageName == null || context == null) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * MD5 hex of the first signing certificate; "" when the info carries no signatures (ask for
	 * it with GET_SIGNATURES).
	 */
	public static String getSignatureMd5(PackageInfo info) {
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return ByteUtils.toHex(md.digest(info.signatures[0].toByteArray()));
		} catch (Exception e) {
			return "";
		}
	}

	/** The signatures of an APK file that need not be installed; null when it cannot be read. */
	public static Signature[] getApkSignatures(String apkPath) {
		Context context = SdkContext.getContext();
		if (context == null || apkPath == null) {
			return null;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			return info == null ? null : info.signatures;
		} catch (Exception e) {
			return null;
		}
	}
}
