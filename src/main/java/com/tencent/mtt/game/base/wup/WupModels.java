package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The WUP form shared by the game requests: servant SERVANT, the request under REQUEST_KEY, the
 * reply under RESPONSE_KEY, and "bSandbox" true for built-in games.
 */
final class WupModels {
	static final String SERVANT = "qbopenwebserver";
	static final String REQUEST_KEY = "stReq";
	static final String RESPONSE_KEY = "stRsp";

	private WupModels() {
	}

	static void write(WUPRequestBase request, String func, JceStruct body, boolean sandbox) {
		request.setServerName(SERVANT);
		request.setFuncName(func);
		request.put(REQUEST_KEY, body);
		if (sandbox) {
			request.put("bSandbox", Boolean.TRUE);
		}
	}

	/** The reply of the given type, null when the reply has none. */
	static <T> T read(WUPResponseBase response, Class<T> type) {
		Object value = response == null ? null : response.get(RESPONSE_KEY);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	static String text(JceInputStream in, int tag) {
		String s = in.readString(tag, false);
		return s == null ? "" : s;
	}

	static void text(JceOutputStream out, String s, int tag) {
		out.write(s == null ? "" : s, tag);
	}
}
