/*
 * Asks for a game's newest resource package by sending the game id, package name and installed
 * version as JCE tags 0 to 2. WupModels packs the struct under the operation name and decodes the
 * reply as a PackageResponse.
 */
package com.tencent.mtt.game.base.request;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The newest resource package of a game, given the installed version
 * (qbopenwebserver.getH5GamePackage, "stReq", reply "stRsp" a PackageResponse).
 */
public class PackageRequest extends JceStruct implements WupService.Request {
	public String gameId = "";
	public String packageName = "";
	/**
	 * Installed package version; the newest one comes back as PackageResponse.code.
	 */
	public int version = 0;

	@Override
	public void writeTo(JceOutputStream out) {
		// Null strings go out as empty ones, and readFrom reads tags 0 to 2 back in this order.
		out.write(gameId == null ? "" : gameId, 0);
		out.write(packageName == null ? "" : packageName, 1);
		out.write(version, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		gameId = WupModels.text(in, 0);
		packageName = WupModels.text(in, 1);
		version = in.read(version, 2, false);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		WupModels.write(request, "getH5GamePackage", this, false);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		return WupModels.read(response, PackageResponse.class);
	}
}
