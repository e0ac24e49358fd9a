package com.tencent.mtt.game.base.wup;

/**
 * The host token a QB id lookup proves the account with.
 */
public class QbIdTokenInfo {
	public String appId = "";
	public String token = "";
	public String extra = "";
}
