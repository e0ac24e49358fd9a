/*
 * Classifies the active network into one of the APN_ levels on each call, and the yes/no helpers
 * answer from that level. The static helpers look up the context each time, preferring the one
 * given to init over SdkContext. The singleton holds the Wi-Fi mode flag and a per-SSID map, which
 * setWifiMode and updateMode change.
 */
package com.tencent.mtt.game.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.x5gamesdk.SdkContext;

import java.util.HashMap;

/**
 * Network state read from ConnectivityManager on each call. The no-argument forms use the context
 * given to init, else SdkContext. setWifiMode lets the platform mark the current Wi-Fi as metered
 * (wifiMode false): it then counts as mobile.
 */
public class NetworkUtils {
	public static final int APN_NONE = 0;
	public static final int APN_WIFI = 1;
	public static final int APN_2G = 2;
	public static final int APN_3G = 3;
	public static final int APN_4G = 4;
	public static final int APN_UNKNOWN = 5;

	/**
	 * Created lazily by the synchronized getInstance, so at most one exists.
	 */
	private static NetworkUtils instance = null;
	private static Context appContext = null;

	private boolean wifiMode = true;
	private final HashMap<String, Integer> mobileLimits = new HashMap<String, Integer>();

	private NetworkUtils() {
	}

	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	public static void init(Context context) {
		if (context != null) {
			// Keeps the application context when there is one, so a shorter-lived context is not
			// held in a static field. A null argument leaves any earlier context in place.
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	private static Context context() {
		return appContext != null ? appContext : SdkContext.getContext();
	}

	private static NetworkInfo activeNetwork(Context context) {
		if (context == null) {
			return null;
		}
		// Any failure of the system service lookup counts as no active network.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm != null ? cm.getActiveNetworkInfo() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isConnected() {
		return isConnected(context());
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi() {
		return getApnType() == APN_WIFI;
	}

	public static boolean isMobile() {
		int type = getApnType();
		// APN_UNKNOWN counts as mobile too. Metered Wi-Fi and connections of other types, such as
		// Ethernet, therefore answer true here.
		return type != APN_NONE && type != APN_WIFI;
	}

	public static boolean isLowSpeed() {
		// Same test as is2G: only the 2G level counts as low speed.
		return getApnType() == APN_2G;
	}

	public static boolean is2G() {
		return getApnType() == APN_2G;
	}

	public static boolean is3G() {
		return getApnType() == APN_3G;
	}

	public static boolean is4G() {
		return getApnType() == APN_4G;
	}

	/**
	 * One of the APN_ constants for the active network.
	 */
	public static int getApnType() {
		NetworkInfo info = activeNetwork(context());
		if (info == null || !info.isConnected()) {
			return APN_NONE;
		}
		// Example: a connected Wi-Fi gives APN_WIFI, but after setWifiMode(false) the same network
		// gives APN_UNKNOWN. isWifi then reports false and isMobile reports true.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return getInstance().wifiMode ? APN_WIFI : APN_UNKNOWN;
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return APN_UNKNOWN;
		}
		// Mobile subtypes map by radio generation. A subtype not listed, including an unknown one,
		// gives APN_UNKNOWN.
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return APN_2G;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
				return APN_3G;
			case TelephonyManager.NETWORK_TYPE_LTE:
			// IWLAN and NR are grouped with LTE, so 5G also reports as APN_4G.
			case TelephonyManager.NETWORK_TYPE_IWLAN:
			case TelephonyManager.NETWORK_TYPE_NR:
				return APN_4G;
			default:
				return APN_UNKNOWN;
		}
	}

	public static String getApnName(int apnType) {
		switch (apnType) {
			case APN_NONE:
				return "none";
			case APN_WIFI:
				return "wifi";
			case APN_2G:
				return "2g";
			case APN_3G:
				return "3g";
			case APN_4G:
				return "4g";
			// Any value outside 0 to 4, including APN_UNKNOWN (5), is named "unknown".
			default:
				return "unknown";
		}
	}

	/**
	 * false marks the Wi-Fi in use as metered, so it no longer counts as Wi-Fi.
	 */
	public synchronized void setWifiMode(boolean wifiMode) {
		this.wifiMode = wifiMode;
	}

	/**
	 * Records the mobile limit of a Wi-Fi network (0 = free Wi-Fi, 1 = metered).
	 */
	public synchronized void updateMode(String ssid, int mobileLimit) {
		// A null SSID is ignored, and a repeated SSID replaces its earlier limit.
		if (ssid != null) {
			mobileLimits.put(ssid, mobileLimit);
		}
	}
}
