package com.tencent.mtt.game.internal.player.login.data;

/**
 * An order of the pay server: its type and number.
 */
public class OrderResult {
	public int type;
	public String orderNo = "";
}
