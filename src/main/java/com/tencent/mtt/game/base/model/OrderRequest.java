package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The recharge options of a game for a player (qbopenwebserver.getRechargeOptions, "stReq",
 * reply "stRsp" an OrderResponse).
 */
public class OrderRequest extends JceStruct implements WupService.Request {
	public String appId = "";
	public String qbId = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(appId == null ? "" : appId, 0);
		out.write(qbId == null ? "" : qbId, 1);
	}

	@Override
	public void readFrom(JceInputStream in) {
		appId = OptionInfo.text(in, 0);
		qbId = OptionInfo.text(in, 1);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		request.setServerName("qbopenwebserver");
		request.setFuncName("getRechargeOptions");
		request.put("stReq", this);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		Object value = response == null ? null : response.get("stRsp");
		return value instanceof OrderResponse ? (OrderResponse) value : null;
	}
}
