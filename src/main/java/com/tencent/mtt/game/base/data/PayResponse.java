package com.tencent.mtt.game.base.data;

/**
 * A pay server's answer: result code and message, the pay id, the pay page and extra data.
 */
public class PayResponse {
	public int resultCode;
	public String resultMsg = "";
	public String payId = "";
	public String payUrl = "";
	public String payExtra = "";
}
