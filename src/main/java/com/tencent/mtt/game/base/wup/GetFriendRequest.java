package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The friends of a player who play the game (qbopenwebserver.getFriends, reply
 * GetFriendResponse): the game, the player's open id and key, a signature and the host token.
 */
public class GetFriendRequest extends WupRequest {
	public String appId = "";
	public String qbOpenId = "";
	public String qbOpenKey = "";
	public String signature = "";

	@Override
	public void writeTo(JceOutputStream out) {
		WupModels.text(out, appId, 0);
		WupModels.text(out, qbOpenId, 1);
		WupModels.text(out, qbOpenKey, 2);
		WupModels.text(out, signature, 3);
		if (tokenInfo != null) {
			out.write(tokenInfo, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		appId = WupModels.text(in, 0);
		qbOpenId = WupModels.text(in, 1);
		qbOpenKey = WupModels.text(in, 2);
		signature = WupModels.text(in, 3);
		tokenInfo = in.read(cache_tokenInfo, 4, false);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		WupModels.write(request, "getFriends", this, sandbox);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		return WupModels.read(response, GetFriendResponse.class);
	}
}
