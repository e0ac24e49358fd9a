/*
 * Sends the app id and the player's qb id as JCE tags 0 and 1 for the recharge-options call.
 * WupModels does the WUP packing and decodes the reply as an OrderResponse.
 */
package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;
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
		// Null ids go out as empty strings. readFrom reads tags 0 and 1 back in the same order, so
		// the two methods change together.
		out.write(appId == null ? "" : appId, 0);
		out.write(qbId == null ? "" : qbId, 1);
	}

	@Override
	public void readFrom(JceInputStream in) {
		appId = WupModels.text(in, 0);
		qbId = WupModels.text(in, 1);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		WupModels.write(request, "getRechargeOptions", this, false);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		return WupModels.read(response, OrderResponse.class);
	}
}
