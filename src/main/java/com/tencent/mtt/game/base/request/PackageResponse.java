package com.tencent.mtt.game.base.request;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * The newest resource package of a game: code (its version; negative when the game has none),
 * where to download the zip, the zip's SHA-1 and whether it is loaded up front (1).
 */
public class PackageResponse extends JceStruct implements WupService.Response {
	public int code = 0;
	public String url = "";
	public String sha1 = "";
	public int loaded = 0;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(code, 0);
		out.write(url == null ? "" : url, 1);
		out.write(sha1 == null ? "" : sha1, 2);
		out.write(loaded, 3);
	}

	@Override
	public void readFrom(JceInputStream in) {
		code = in.read(code, 0, false);
		url = WupModels.text(in, 1);
		sha1 = WupModels.text(in, 2);
		loaded = in.read(loaded, 3, false);
	}

	/** The package's code is its version, not a result: every reply is a success. */
	@Override
	public int getResultCode() {
		return 0;
	}

	@Override
	public String getResultMessage() {
		return "";
	}
}
