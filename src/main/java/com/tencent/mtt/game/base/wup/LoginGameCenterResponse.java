package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;

/**
 * Reply to a game-center login: result (0 success, 11 host token expired), the game's open id
 * and key for the player, the access token, its expiry and the server's extra data.
 */
public class LoginGameCenterResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public String openId = "";
	public String openKey = "";
	public String accessToken = "";
	public long expireTime = 0L;
	public String extraInfo = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		WupModels.text(out, message, 1);
		WupModels.text(out, openId, 2);
		WupModels.text(out, openKey, 3);
		WupModels.text(out, accessToken, 4);
		out.write(expireTime, 5);
		WupModels.text(out, extraInfo, 6);
	}

	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		openId = WupModels.text(in, 2);
		openKey = WupModels.text(in, 3);
		accessToken = WupModels.text(in, 4);
		expireTime = in.read(expireTime, 5, false);
		extraInfo = WupModels.text(in, 6);
	}

	@Override
	public int getResultCode() {
		return result;
	}

	@Override
	public String getResultMessage() {
		return message;
	}
}
