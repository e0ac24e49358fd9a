package com.tencent.x5gamesdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs in the host browser app (package com.tencent.mtt, the one the QB download manager
 * installs), naming the caller in the extras.
 */
public class AppUtils {
	public static final String BROWSER_PACKAGE = "com.tencent.mtt";

	/**
	 * Opens url in the host browser when it is installed; false when it is not or the start
	 * fails, so the caller can fall back to another app.
	 */
	public static boolean handleUrl(Context context, String url, String from) {
		if (context == null || url == null || !isBrowserInstalled(context)) {
			return false;
		}
		return openUrl(context, url, from, context.getPackageName(), null);
	}

	/**
	 * Starts a VIEW intent for url in the host browser with the extras "from", "ChannelID" and
	 * "PosID" (null ones left out); without the browser any app that views the URL is used.
	 */
	public static boolean openUrl(Context context, String url, String from, String channelId, String posId) {
		if (context == null || url == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (isBrowserInstalled(context)) {
			intent.setPackage(BROWSER_PACKAGE);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (from != null) {
			intent.putExtra("from", from);
		}
		if (channelId != null) {
			intent.putExtra("ChannelID", channelId);
		}
		if (posId != null) {
			intent.putExtra("PosID", posId);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	private static boolean isBrowserInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(BROWSER_PACKAGE, 0);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
}
