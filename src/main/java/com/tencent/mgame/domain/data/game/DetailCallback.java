package com.tencent.mgame.domain.data.game;

import org.json.JSONObject;

/**
 * 游戏详情回调
 */
public interface DetailCallback {
	/**
	 * 游戏详情回调
	 * @param appId 游戏appId
	 * @param refreshType 刷新类型 -1 无数据 0 全部刷新 1使用缓存数据
	 * @param json json数据
	 */
	public void onDetail(String appId, int refreshType, JSONObject json);
}
