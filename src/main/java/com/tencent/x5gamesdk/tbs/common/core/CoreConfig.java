package com.tencent.x5gamesdk.tbs.common.core;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Channel identity of this client and the plugin list last handed to the platform. The client id
 * is the channel: the saved one when set, else the one packaged with the app, else "0".
 */
public class CoreConfig {
	private static CoreConfig instance = null;
	private static String rawChannel = null;

	private String channel = null;
	private ArrayList pluginList = new ArrayList();

	private CoreConfig() {
	}

	public static synchronized CoreConfig getInstance() {
		if (instance == null) {
			instance = new CoreConfig();
		}
		return instance;
	}

	public void setChannel(String value) {
		channel = value;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * The channel as packaged in the app's assets.
	 */
	public static void setRawChannel(String value) {
		rawChannel = value;
	}

	public static String getRawChannel() {
		return rawChannel;
	}

	public static String getClientId() {
		String saved = getInstance().getChannel();
		if (!TextUtils.isEmpty(saved)) {
			return saved.trim();
		}
		if (!TextUtils.isEmpty(rawChannel)) {
			return rawChannel.trim();
		}
		return "0";
	}

	/**
	 * A copy of the plugin list, so a caller's changes stay its own.
	 */
	public synchronized ArrayList getPluginList() {
		return new ArrayList(pluginList);
	}

	public synchronized void setPluginList(ArrayList list) {
		pluginList = list != null ? new ArrayList(list) : new ArrayList();
	}
}
