package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The host login token a game request carries: its type (2 WeChat, 5 QQ), the token and the
 * platform app id it was issued to.
 */
public class TokenInfo extends JceStruct {
	public int tokenType = 0;
	public String token = "";
	public String appId = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(tokenType, 0);
		out.write(token == null ? "" : token, 1);
		out.write(appId == null ? "" : appId, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		tokenType = in.read(tokenType, 0, false);
		token = WupModels.text(in, 1);
		appId = WupModels.text(in, 2);
	}
}
