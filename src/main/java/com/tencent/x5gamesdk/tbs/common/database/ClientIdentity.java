package com.tencent.x5gamesdk.tbs.common.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.core.ClientInfoProvider;
import com.tencent.x5gamesdk.tbs.common.core.CoreConfig;
import com.tencent.x5gamesdk.tbs.common.core.TbsEnvironment;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

import java.net.URLEncoder;

/**
 * Client identity strings sent with requests: the app key (LC) and its id (LCID), the QUA strings
 * built from the ClientInfoProvider and the device, version and package name.
 */
public class ClientIdentity {
	private static String lc = "";
	private static String lcid = "";

	/**
	 * Set once at start-up: the app key and its id.
	 */
	public static void setAppKey(String appKey, String appKeyId) {
		lc = appKey != null ? appKey : "";
		lcid = appKeyId != null ? appKeyId : "";
	}

	public static String getLc() {
		return lc;
	}

	public static String getLcid() {
		return lcid;
	}

	/**
	 * Short form, e.g. "036507/1.0.25436 (Android 14; Pixel; 1001)".
	 */
	public static String getQua() {
		ClientInfoProvider provider = TbsEnvironment.getClientInfoProvider();
		String product = provider != null ? provider.getProductCode() : "";
		return product + "/" + getVersion() + "." + TbsEnvironment.getBuildNumber() + " (Android "
				+ Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + CoreConfig.getClientId() + ")";
	}

	/**
	 * Long form, URL-style pairs: product, platform type and code, SDK build, build number,
	 * version, channel, LCID, model, OS release and API level.
	 */
	public static String getQua2() {
		ClientInfoProvider provider = TbsEnvironment.getClientInfoProvider();
		StringBuilder sb = new StringBuilder("qv=2");
		append(sb, "pr", provider != null ? provider.getProductCode() : "");
		append(sb, "pt", provider != null ? String.valueOf(provider.getPlatformType()) : "");
		append(sb, "pc", provider != null ? provider.getPlatformCode() : "");
		append(sb, "sb", provider != null ? provider.getSdkBuild() : "");
		append(sb, "pb", String.valueOf(TbsEnvironment.getBuildNumber()));
		append(sb, "ve", getVersion());
		append(sb, "ch", CoreConfig.getClientId());
		append(sb, "lcid", lcid);
		append(sb, "mo", Build.MODEL);
		append(sb, "os", Build.VERSION.RELEASE);
		append(sb, "api", String.valueOf(Build.VERSION.SDK_INT));
		return sb.toString();
	}

	/**
	 * The long QUA with the GUID, client IP and open id added.
	 */
	public static String getClientInfo() {
		ClientInfoProvider provider = TbsEnvironment.getClientInfoProvider();
		StringBuilder sb = new StringBuilder(getQua2());
		append(sb, "guid", GuidManager.getInstance().getGuid());
		append(sb, "ip", TbsEnvironment.getIpAddress());
		append(sb, "openid", provider != null ? provider.getOpenId() : "");
		return sb.toString();
	}

	/**
	 * The app's version name, "" while no context is known.
	 */
	public static String getVersion() {
		Context context = SdkContext.getContext();
		return context != null ? getVersionName(context) : "";
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName != null ? info.versionName : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName() {
		Context context = SdkContext.getContext();
		return context != null ? context.getPackageName() : "";
	}

	/**
	 * "manufacturer|model|release|api|width*height|dpi".
	 */
	public static String getDeviceInfo() {
		DisplayMetrics dm = DeviceUtils.getDeviceInfo();
		return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT
				+ "|" + dm.widthPixels + "*" + dm.heightPixels + "|" + dm.densityDpi;
	}

	private static void append(StringBuilder sb, String key, String value) {
		sb.append('&').append(key).append('=');
		try {
			sb.append(URLEncoder.encode(value != null ? value : "", "UTF-8"));
		} catch (Exception e) {
		}
	}
}
