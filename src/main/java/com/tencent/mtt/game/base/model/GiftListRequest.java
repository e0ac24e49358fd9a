/*
 * Sends the game id, account and platform of a gift-list call as JCE tags 0 to 2.
 * writeTo(WUPRequestBase, boolean) hands the struct to WupModels under the operation name with the
 * caller's sandbox flag. readFrom(WUPResponseBase) has WupModels decode the reply as a
 * GiftListResponse and returns it as a WupService.Response.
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
 * The gift list of a game for a player's account (qbopenwebserver.getGiftList, the request under
 * "stReq", the reply GiftListResponse under "stRsp"); platform is "ADR".
 */
public class GiftListRequest extends JceStruct implements WupService.Request {
	public String gameId = "";
	public String account = "";
	public String platform = "";

	@Override
	public void writeTo(JceOutputStream out) {
		// Null fields go out as empty strings. readFrom reads the same tags in the same order, so
		// the two methods must change together.
		out.write(gameId == null ? "" : gameId, 0);
		out.write(account == null ? "" : account, 1);
		out.write(platform == null ? "" : platform, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		gameId = WupModels.text(in, 0);
		account = WupModels.text(in, 1);
		platform = WupModels.text(in, 2);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		WupModels.write(request, "getGiftList", this, sandbox);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		return WupModels.read(response, GiftListResponse.class);
	}
}
