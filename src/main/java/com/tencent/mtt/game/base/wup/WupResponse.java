package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;

/**
 * Reply to a login-key refresh: result (0 success; 11 host token expired, 4 and 5 login needed),
 * the new key, its expiry and the server's extra data (the response signature).
 */
public class WupResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public String loginKey = "";
	public long expireTime = 0L;
	public String extra = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		WupModels.text(out, message, 1);
		WupModels.text(out, loginKey, 2);
		out.write(expireTime, 3);
		WupModels.text(out, extra, 4);
	}

	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		loginKey = WupModels.text(in, 2);
		expireTime = in.read(expireTime, 3, false);
		extra = WupModels.text(in, 4);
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
