package com.tencent.x5gamesdk.tbs.common.guid;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.x5gamesdk.SdkContext;

import java.util.UUID;

/**
 * The device GUID: 32 hex digits, made once on first use and kept in the preferences, so every
 * later start (and every process of the app) reads the same one. Until a context is known the
 * GUID reads as all '0', which callers treat as "not yet usable".
 */
public class GuidManager {
	private static final String PREFS_NAME = "tbs_guid";
	private static final String KEY_GUID = "guid";
	private static final String ZERO_GUID = "00000000000000000000000000000000";

	private static GuidManager instance = null;

	private String guid = null;
	private Context loadedFrom = null;

	private GuidManager() {
	}

	public static synchronized GuidManager getInstance() {
		if (instance == null) {
			instance = new GuidManager();
		}
		return instance;
	}

	/**
	 * Makes sure the GUID exists; start-up calls it once.
	 */
	public static void init() {
		getInstance().getGuid();
	}

	/**
	 * True once a real GUID has been loaded or made.
	 */
	public static boolean isGuidEnabled() {
		return !ZERO_GUID.equals(getInstance().getGuid());
	}

	public synchronized String getGuid() {
		Context context = SdkContext.getContext();
		if (guid == null || context != loadedFrom) {
			guid = loadOrCreate(context);
			loadedFrom = context;
		}
		return guid != null ? guid : ZERO_GUID;
	}

	/**
	 * The GUID as 16 bytes, decoded from its hex digits.
	 */
	public byte[] getGuidBytes() {
		String hex = getGuid();
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	private static String loadOrCreate(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String stored = prefs.getString(KEY_GUID, null);
		if (isValid(stored)) {
			return stored;
		}
		String made = UUID.randomUUID().toString().replace("-", "");
		prefs.edit().putString(KEY_GUID, made).commit();
		return made;
	}

	private static boolean isValid(String value) {
		return value != null && value.length() == ZERO_GUID.length() && !ZERO_GUID.equals(value)
				&& value.matches("[0-9a-f]+");
	}
}
