/*
 * Carries a login-key refresh as a JCE struct with tags 0 to 7 and as a WUP refreshToken call
 * filed under stReq; the stRsp reply is read as a WupResponse. GetFriendRequest extends this
 * class, reuses tokenInfo and cache_tokenInfo, and replaces all four methods with its own tags and
 * function.
 */
package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * Refresh of a game's login key (qbopenwebserver.refreshToken, reply WupResponse). isRetry and
 * retryTask are the sender's own state and do not travel.
 */
public class WupRequest extends JceStruct implements WupService.Request {
	public String time = "";
	public String requestId = "";
	public String userInfo = "";
	public String sign = "";
	public String channel = "";
	public String qbId = "";
	public String tencentId = "";
	public TokenInfo tokenInfo = null;
	public boolean isRetry = false;
	/** What the sender does when the request fails (a Retryable of the login code). */
	public Object retryTask = null;

	static TokenInfo cache_tokenInfo = new TokenInfo();

	@Override
	public void writeTo(JceOutputStream out) {
		WupModels.text(out, time, 0);
		WupModels.text(out, requestId, 1);
		WupModels.text(out, userInfo, 2);
		WupModels.text(out, sign, 3);
		WupModels.text(out, channel, 4);
		WupModels.text(out, qbId, 5);
		WupModels.text(out, tencentId, 6);
		// Every string tag is always written, a null one as "", but tag 7 only when a token is
		// set.
		if (tokenInfo != null) {
			out.write(tokenInfo, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		time = WupModels.text(in, 0);
		requestId = WupModels.text(in, 1);
		userInfo = WupModels.text(in, 2);
		sign = WupModels.text(in, 3);
		channel = WupModels.text(in, 4);
		qbId = WupModels.text(in, 5);
		tencentId = WupModels.text(in, 6);
		// cache_tokenInfo serves only as the type of struct to read at the optional tag 7.
		tokenInfo = in.read(cache_tokenInfo, 7, false);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		// Servant qbopenwebserver, function refreshToken, this struct under stReq, plus bSandbox
		// true for built-in games.
		WupModels.write(request, "refreshToken", this, sandbox);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		// Null when the response is null or its stRsp is not a WupResponse.
		return WupModels.read(response, WupResponse.class);
	}
}
