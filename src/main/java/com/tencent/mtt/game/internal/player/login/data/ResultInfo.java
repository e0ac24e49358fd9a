/*
 * Copies five fields of a PayResponse into a plain holder; the response must be non-null, since
 * its fields are read directly.
 */
package com.tencent.mtt.game.internal.player.login.data;

import com.tencent.mtt.game.base.data.PayResponse;

public class ResultInfo {
	public int resultCode;
	public String resultMsg = "";
	public String payId = "";
	public String payUrl = "";
	public String payExtra = "";
	public ResultInfo(PayResponse resultInfo) {
		super();
		this.resultCode = resultInfo.resultCode;
		this.resultMsg = resultInfo.resultMsg;
		this.payId = resultInfo.payId;
		this.payUrl = resultInfo.payUrl;
		this.payExtra = resultInfo.payExtra;
	}
	
	
}
