package com.tencent.mtt.game.base.utils;

import com.tencent.mtt.game.base.impl.wup.WupServiceImpl;
import com.tencent.mtt.game.base.net.WupCallback;

/**
 * The game library's one way to send a WUP request: through the host's WupService.
 */
public class WupSender {

	public static void send(Object request, WupCallback callback) {
		send(request, false, callback);
	}

	/** sandbox: the request is for a built-in game. */
	public static void send(Object request, boolean sandbox, WupCallback callback) {
		WupServiceImpl.getInstance().send(request, sandbox, callback);
	}
}
