package com.tencent.mtt.game.base.request;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The newest resource package of a game, given the installed version
 * (qbopenwebserver.getH5GamePackage, "stReq", reply "stRsp" a PackageResponse).
 */
public class PackageRequest extends JceStruct implements WupService.Request {
	public String gameId = "";
	public String packageName = "";
	public int version = 0;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(gameId == null ? "" : gameId, 0);
		out.write(packageName == null ? "" : packageName, 1);
		out.write(version, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		gameId = PackageResponse.text(in, 0);
		packageName = PackageResponse.text(in, 1);
		version = in.read(version, 2, false);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		request.setServerName("qbopenwebserver");
		request.setFuncName("getH5GamePackage");
		request.put("stReq", this);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		Object value = response == null ? null : response.get("stRsp");
		return value instanceof PackageResponse ? (PackageResponse) value : null;
	}
}
