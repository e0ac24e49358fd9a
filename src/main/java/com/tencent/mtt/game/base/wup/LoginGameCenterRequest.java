/*
 * Carries a game-center login in two forms: as a JCE struct with tags 0 to 8, written and read in
 * the same order, and as a WUP request that WupModels names loginGameCenter and files under stReq.
 * The reply is taken back out of stRsp as a LoginGameCenterResponse.
 */
package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * A player's login to a game at the game center (qbopenwebserver.loginGameCenter, reply
 * LoginGameCenterResponse): the game and its signature, the player's QB id and host id, the
 * channel and the host token.
 */
public class LoginGameCenterRequest extends JceStruct implements WupService.Request {
	public String appId = "";
	public String gameRunUrl = "";
	public String appsig = "";
	public String appsigData = "";
	public String userId = "";
	public String openId = "";
	public String extraData = "";
	public String openChannelId = "";
	public TokenInfo tokenInfo = null;

	static TokenInfo cache_tokenInfo = new TokenInfo();

	@Override
	public void writeTo(JceOutputStream out) {
		// Tags must match the server's layout; WupModels.text writes a null string as "", so tags
		// 0 to 7 always go out.
		WupModels.text(out, appId, 0);
		WupModels.text(out, gameRunUrl, 1);
		WupModels.text(out, appsig, 2);
		WupModels.text(out, appsigData, 3);
		WupModels.text(out, userId, 4);
		WupModels.text(out, openId, 5);
		WupModels.text(out, extraData, 6);
		WupModels.text(out, openChannelId, 7);
		// The token is optional: when none is set, tag 8 is left out altogether.
		if (tokenInfo != null) {
			out.write(tokenInfo, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		appId = WupModels.text(in, 0);
		gameRunUrl = WupModels.text(in, 1);
		appsig = WupModels.text(in, 2);
		appsigData = WupModels.text(in, 3);
		userId = WupModels.text(in, 4);
		openId = WupModels.text(in, 5);
		extraData = WupModels.text(in, 6);
		openChannelId = WupModels.text(in, 7);
		// cache_tokenInfo only tells the stream which struct to build at tag 8, which is read as
		// optional (false).
		tokenInfo = in.read(cache_tokenInfo, 8, false);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		// Sets servant qbopenwebserver and function loginGameCenter, puts this struct under stReq,
		// and adds bSandbox only when sandbox is true.
		WupModels.write(request, "loginGameCenter", this, sandbox);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		// Null when the response is null or its stRsp holds anything other than a
		// LoginGameCenterResponse.
		return WupModels.read(response, LoginGameCenterResponse.class);
	}
}
