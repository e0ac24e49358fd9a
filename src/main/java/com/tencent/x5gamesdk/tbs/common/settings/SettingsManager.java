package com.tencent.x5gamesdk.tbs.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.x5gamesdk.SdkContext;

/**
 * The platform settings, all in one preferences store, "mgame_proxy_setting": the proxy mode
 * (0 = the live servers, 2 = the test environment), the WUP proxy address that start-up writes
 * there, the WUP encrypt type, the per-server "available again" times, the search socket address
 * override and two feature flags whose meaning the tree does not tell.
 */
public class SettingsManager {
	public static final String PREFS_NAME = "mgame_proxy_setting";
	public static final String KEY_WUP_PROXY_URL = "wup_proxy_url";
	public static final String KEY_SEARCH_SOCKET_ADDRESS = "search_socket_address";
	private static final String KEY_PROXY_MODE = "proxy_mode";
	private static final String KEY_ENCRYPT_TYPE = "wup_encrypt_type";
	private static final String KEY_ENCRYPT_TYPE_TIME = "wup_encrypt_type_time";
	private static final String KEY_FLAG_B = "flag_b";
	private static final String KEY_FLAG_Q = "flag_q";

	/** An encrypt type set longer ago than this is expired and asked for again. */
	private static final long ENCRYPT_TYPE_LIFETIME = 24L * 60 * 60 * 1000;

	private static SettingsManager instance = null;

	private final Context context;
	private final SharedPreferences prefs;

	private SettingsManager(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null context falls back to SdkContext. The instance follows the application context, so
	 * a new application (as in a new test) gets its own store.
	 */
	public static synchronized SettingsManager getInstance(Context context) {
		if (context == null) {
			context = SdkContext.getContext();
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new SettingsManager(app);
		}
		return instance;
	}

	public int getProxyMode() {
		return prefs.getInt(KEY_PROXY_MODE, 0);
	}

	public void setProxyMode(int mode) {
		prefs.edit().putInt(KEY_PROXY_MODE, mode).commit();
	}

	/**
	 * The WUP proxy address written by start-up (or a tester), "" when none is set.
	 */
	public String getWupProxyAddress() {
		return prefs.getString(KEY_WUP_PROXY_URL, "");
	}

	/**
	 * "host:port" of the search socket when one is set, else "".
	 */
	public String getSearchSocketAddress() {
		return prefs.getString(KEY_SEARCH_SOCKET_ADDRESS, "");
	}

	public byte getWupEncryptType() {
		return (byte) prefs.getInt(KEY_ENCRYPT_TYPE, -1);
	}

	public void setWupEncryptType(byte type) {
		prefs.edit().putInt(KEY_ENCRYPT_TYPE, type)
				.putLong(KEY_ENCRYPT_TYPE_TIME, System.currentTimeMillis()).commit();
	}

	/**
	 * True when no encrypt type was ever set, or the last one is older than a day.
	 */
	public boolean isWupLastModifyEncryptExpired() {
		long setAt = prefs.getLong(KEY_ENCRYPT_TYPE_TIME, 0);
		long age = System.currentTimeMillis() - setAt;
		return setAt == 0 || age < 0 || age > ENCRYPT_TYPE_LIFETIME;
	}

	/**
	 * key is the full "wup_server_avail_time_..." name.
	 */
	public void setServerAvailTime(String key, long time) {
		prefs.edit().putLong(key, time).commit();
	}

	public long getServerAvailTime(String key) {
		return prefs.getLong(key, -1);
	}

	public boolean isFlagB() {
		return prefs.getBoolean(KEY_FLAG_B, false);
	}

	public boolean isFlagQ() {
		return prefs.getBoolean(KEY_FLAG_Q, false);
	}
}
