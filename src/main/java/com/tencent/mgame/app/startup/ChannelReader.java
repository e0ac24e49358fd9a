/*
 * Resolves the distribution channel from two sources. resolveChannel reads the CHANNEL property of
 * the channel.ini asset, defaults to "0", and caches the trimmed value. getChannel prefers the
 * first line of a file in the .Application files directory. When that file is missing or blank,
 * loadChannelOnce writes the asset value into it, so later starts read the file.
 */
package com.tencent.mgame.app.startup;

import android.text.TextUtils;

import com.tencent.mgame.util.AppFileUtils;
import com.tencent.x5gamesdk.common.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ChannelReader {

	private static String channel;
	private static String pendingChannel = null;
	/**
	 * Set before any reading, so a failed load is never retried, and getChannel then returns
	 * whatever channel holds.
	 */
	private static boolean loaded = false;

	public static String getChannel() {
		if (TextUtils.isEmpty(channel)) {
			loadChannelOnce();
		}
		return channel;
	}

	private static void saveChannelFile(byte[] value) {
		if (value == null || value.length <= 0) {
			return;
		}
		File hideFileDir = AppFileUtils.resolveFilesPath(".Application");
		File channelFile = new File(hideFileDir, "com.tencent.mgame.channel");
		AppFileUtils.writeBytes(channelFile, value);
	}

	public static String resolveChannel() {
		// When cachedChannel passes the StringUtils.isEmpty check it is returned without reopening the asset.
		if (!StringUtils.isEmpty(cachedChannel)) {
			return cachedChannel;
		}
		String channel = null;
		InputStream in = null;
		try {
			in = AppFileUtils.openAsset("channel.ini");
			if (null != in) {
				Properties properties = new Properties();
				properties.load(in);
				channel = properties.getProperty("CHANNEL");
			}
		} catch (Exception ignore) {
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
		// A missing asset, a failed read or an absent key all end here with "0". Example:
		// "CHANNEL=123 " yields "123" after trim.
		if (StringUtils.isEmpty(channel)) {
			channel = "0";
		}
		cachedChannel = channel.trim();
		return cachedChannel;
	}

	private static String cachedChannel;

	public static void loadChannelOnce() {
		if (loaded) {
			return;
		}
		loaded = true;
		channel = readChannelFile();
		if (TextUtils.isEmpty(channel)) {
			channel = resolveChannel();
			// getBytes uses the platform default charset, the same one InputStreamReader uses to
			// read the file back.
			saveChannelFile(channel.getBytes());
		}
		// cachedChannel holds the asset value even when channel came from the file.
		cachedChannel = resolveChannel();
	}

	private static String readChannelFile() {
		String value = "";
		File hideFileDir = AppFileUtils.resolveFilesPath(".Application");
		File channelFile = new File(hideFileDir, "com.tencent.mgame.channel");
		InputStream in = null;
		BufferedReader br = null;
		try {
			in = new FileInputStream(channelFile);
			br = new BufferedReader(new InputStreamReader(in));
			// Only the first line is used. An empty file gives null and a missing file leaves "",
			// and loadChannelOnce treats both as empty.
			value = br.readLine();
		} catch (FileNotFoundException ignore) {
		} catch (IOException ignore) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException ignore) {
			}
		}
		return value;
	}

}
