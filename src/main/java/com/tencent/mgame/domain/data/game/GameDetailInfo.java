/*
 * Holds one game's display details for an app id. They are filled from a server description or
 * from JSON read from the local table, and written back as JSON under the same keys. Both update
 * methods are synchronized and call the inherited refresh() only after a successful update. The
 * getters supply fallbacks when the name or description is empty.
 */
package com.tencent.mgame.domain.data.game;

import android.text.TextUtils;

import com.tencent.mgame.MTT.QBOpenWebAppDesc;
import com.tencent.mgame.domain.data.PresenterHost;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailInfo extends PresenterHost {
	private String appId = null;
	private String name = null;
	private String icon = null;
	private String bigIcon = null;
	private int totalPlayer = 0;
	private String gameDesc = null;
	
	public GameDetailInfo(String appId) {
		this.appId = appId;
	}
	
	public GameDetailInfo(String appId, String name) {
		this.appId = appId;
		this.name = name;
	}
	
	public String getAppId() {
		return appId == null ? "" : appId;
	}
	
	/**
	 * The description is applied only when its appId equals this info's id, where a null id
	 * compares as empty. The field mapping is: appUrl to icon, appIcon to bigIcon and appType to
	 * totalPlayer. A null or mismatched description returns false and leaves every field
	 * unchanged.
	 */
	public synchronized boolean updateFromDesc(QBOpenWebAppDesc qbAd) {
		boolean result = false;
		if (qbAd != null) {
			if (getAppId().equals(qbAd.appId)) {
				name = qbAd.appName;
				icon = qbAd.appUrl;
				bigIcon = qbAd.appIcon;
				totalPlayer = qbAd.appType;
				gameDesc = qbAd.appDesc;
				refresh();
				result = true;
			}
		}
		return result;
	}
	
	public synchronized boolean updateFromJson(JSONObject json) {
		
		boolean result = false;
		
		// Every field is overwritten before the check, so JSON without a name still clears the
		// others. Only a non-empty name makes this return true and call refresh().
		name = json.optString("name", "");
		icon = json.optString("icon", "");
		bigIcon = json.optString("big_icon", "");
		totalPlayer = json.optInt("total_player", 0);
		// A missing game_desc key defaults to the name just read.
		gameDesc = json.optString("game_desc", name);
		
		if (!TextUtils.isEmpty(name)) {
			result = true;
		}
		
		if (result) {
			refresh();
		}
		
		return result;
	}
	
	/**
	 * 获取游戏图标
	 *
	 * @return 游戏图标
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * 获取游戏大图标
	 *
	 * @return 游戏大图标
	 */
	public String getBigIcon() {
		return bigIcon;
	}

	/**
	 * 获取游戏名称
	 *
	 * @return 游戏名称
	 */
	public String getName() {
		// For appId "123" with no name this yields "游戏123"; getDesc falls back to this value in
		// turn.
		return TextUtils.isEmpty(name) ? "游戏" + appId : name;
	}

	/**
	 * 获取总玩家数
	 *
	 * @return 总玩家数
	 */
	public int getTotalPlayer() {
		return totalPlayer;
	}

	/**
	 * 获取游戏描述
	 *
	 * @return 游戏描述
	 */
	public String getDesc() {
		return TextUtils.isEmpty(gameDesc) ? getName() : gameDesc;
	}

	public JSONObject toJson() {
		JSONObject jobj = new JSONObject();
		try {
			// The keys match those read by updateFromJson, so stored rows round-trip; org.json's
			// put drops a key whose value is null, so a null field reloads as its default.
			jobj.put("name", name);
			jobj.put("icon", icon);
			jobj.put("big_icon", bigIcon);
			jobj.put("total_player", totalPlayer);
			jobj.put("game_desc", gameDesc);
		} catch (JSONException e) {
		}
		return jobj;
	}
	
	@Override
	public String toString() {
		return "SingleGameDetailInfo{" + "mAppId='" + appId + '\''
				+ ", mGameName='" + name + '\'' + ", mIconUrl='" + icon + '\''
				+ ", mBgImgUrl='" + bigIcon + '\'' + ", mTotalPlayer="
				+ totalPlayer + ", mGameDesc='" + gameDesc + '\'' + '}';
	}
}
