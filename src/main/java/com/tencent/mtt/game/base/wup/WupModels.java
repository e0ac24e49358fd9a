package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

/**
 * The WUP form shared by the game requests: servant SERVANT, the request under REQUEST_KEY, the
 * reply under RESPONSE_KEY, and "bSandbox" true for built-in games. The hub's own data calls
 * go out in the same form through send.
 */
public final class WupModels {
	static final String SERVANT = "qbopenwebserver";
	static final String REQUEST_KEY = "stReq";
	static final String RESPONSE_KEY = "stRsp";

	private WupModels() {
	}

	public static void write(WUPRequestBase request, String func, Object body, boolean sandbox) {
		request.setServerName(SERVANT);
		request.setFuncName(func);
		request.put(REQUEST_KEY, body);
		if (sandbox) {
			request.put("bSandbox", Boolean.TRUE);
		}
	}

	/** Sends body to func, encrypted; the outcome reaches callback. */
	public static void send(String func, Object body, WupCallback callback) {
		WUPRequestBase request = new WUPRequestBase();
		request.setClassLoader(WupModels.class.getClassLoader());
		write(request, func, body, false);
		request.setCallback(callback);
		request.setNeedEncrypt(true);
		WupClient.send(request);
	}

	/** The reply of the given type, null when the reply has none. */
	public static <T> T read(WUPResponseBase response, Class<T> type) {
		Object value = response == null ? null : response.get(RESPONSE_KEY);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public static String text(JceInputStream in, int tag) {
		String s = in.readString(tag, false);
		return s == null ? "" : s;
	}

	public static void text(JceOutputStream out, String s, int tag) {
		out.write(s == null ? "" : s, tag);
	}
}
