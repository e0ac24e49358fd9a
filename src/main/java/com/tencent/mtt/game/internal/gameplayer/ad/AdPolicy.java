package com.tencent.mtt.game.internal.gameplayer.ad;

import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;

/**
 * Ads of the player by position (0 the float ad, 1 the bottom banner). No ad server is known to
 * the player, so no ad is ever found: every request answers null and nothing is shown.
 */
public class AdPolicy {
	private static AdPolicy instance;
	private volatile int bottomAdHeight = 0;

	public static synchronized AdPolicy getInstance() {
		if (instance == null) {
			instance = new AdPolicy();
		}
		return instance;
	}

	/** Answers the ad for the position through the callback: always null (no ad). */
	public void loadAd(int pos, String gameId, String channel, ValueCallback<AdView> callback) {
		Logs.d("GamePlayerAdPolicy", "loadAd pos:" + pos + " game:" + gameId + " ch:" + channel + ": no ad");
		if (callback != null) {
			callback.onReceiveValue(null);
		}
	}

	public void preload(String gameId, String channel) {
		Logs.d("GamePlayerAdPolicy", "preload game:" + gameId + " ch:" + channel + ": no ad");
	}

	/** The height, in pixels, the last bottom banner needed; the game leaves it free below. */
	public int getBottomAdHeight() {
		return bottomAdHeight;
	}

	public void setBottomAdHeight(int height) {
		bottomAdHeight = height;
	}
}
