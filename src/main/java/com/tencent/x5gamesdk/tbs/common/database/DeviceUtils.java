package com.tencent.x5gamesdk.tbs.common.database;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.x5gamesdk.SdkContext;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Display, build and device facts. The no-argument forms use SdkContext, and the display ones fall
 * back to the system metrics while no context is known (static initializers read them early).
 * Identifiers the platform withholds (IMEI, IMSI, MAC) come back empty.
 */
public class DeviceUtils {

	private static DisplayMetrics getDisplayMetrics(Context context) {
		if (context == null) {
			context = SdkContext.getContext();
		}
		return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
	}

	/**
	 * The display metrics of the app context, handed to views that place themselves on screen.
	 */
	public static DisplayMetrics getDeviceInfo() {
		return getDisplayMetrics(null);
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	public static int getScreenWidth() {
		return getScreenWidth(null);
	}

	public static int getScreenHeight() {
		return getScreenHeight(null);
	}

	public static float getDensity(Context context) {
		return getDisplayMetrics(context).density;
	}

	public static float getDensity() {
		return getDensity(null);
	}

	public static int dp2px(float dp) {
		return (int) (dp * getDensity() + 0.5f);
	}

	public static int getSdkLevel() {
		return Build.VERSION.SDK_INT;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * The Wi-Fi MAC address, or null when the device does not tell it.
	 */
	public static byte[] getMacBytes() {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : interfaces) {
				if ("wlan0".equalsIgnoreCase(nif.getName())) {
					byte[] mac = nif.getHardwareAddress();
					return mac != null && mac.length > 0 ? mac : null;
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm != null ? tm.getDeviceId() : null;
			return imei != null ? imei : "";
		} catch (Throwable e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm != null ? tm.getSubscriberId() : null;
			return imsi != null ? imsi : "";
		} catch (Throwable e) {
			return "";
		}
	}

	public static String getDeviceId() {
		Context context = SdkContext.getContext();
		return context != null ? getImei(context) : "";
	}

	public static String getAndroidId(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id != null ? id : "";
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Total RAM in MB, "" when unknown.
	 */
	public static String getRamSize() {
		Context context = SdkContext.getContext();
		if (context == null) {
			return "";
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			return String.valueOf(info.totalMem / 1024 / 1024);
		} catch (Throwable e) {
			return "";
		}
	}
}
