/*
 * Sends a RequestHead, the asking source, the game id and the channel as JCE tags 0 to 3 for the
 * circle-config call. WupModels packs the struct under the operation name with the caller's
 * sandbox flag and decodes the reply as a CircleConfigResponse.
 */
package com.tencent.mtt.game.base.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The address of a game's topic circle (qbopenwebserver.getCircleConfig, the request under
 * "stReq", the reply CircleConfigResponse under "stRsp"): who asks (source), the game and the
 * channel.
 */
public class CircleConfigRequest extends JceStruct implements WupService.Request {
	public RequestHead head = null;
	public String source = "";
	public String gameId = "";
	public String channel = "";

	/**
	 * Template instance that tells the JCE reader which struct type tag 0 holds.
	 */
	static RequestHead cache_head = new RequestHead();

	@Override
	public void writeTo(JceOutputStream out) {
		// head defaults to null, so tag 0 is written only once a head is set. The string fields
		// always go out, as "" when null.
		if (head != null) {
			out.write(head, 0);
		}
		out.write(source == null ? "" : source, 1);
		out.write(gameId == null ? "" : gameId, 2);
		out.write(channel == null ? "" : channel, 3);
	}

	@Override
	public void readFrom(JceInputStream in) {
		head = in.read(cache_head, 0, false);
		source = WupModels.text(in, 1);
		gameId = WupModels.text(in, 2);
		channel = WupModels.text(in, 3);
	}

	@Override
	public void writeTo(WUPRequestBase request, boolean sandbox) {
		WupModels.write(request, "getCircleConfig", this, sandbox);
	}

	@Override
	public WupService.Response readFrom(WUPResponseBase response) {
		return WupModels.read(response, CircleConfigResponse.class);
	}
}
