package com.tencent.mtt.game.base.api;

import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

/**
 * The host's WUP channel for the game library. A game request goes out as its WUP form, which
 * the request itself gives (Request), and comes back as its response model (Response).
 */
public interface WupService {

	/** A game request that knows its WUP call. */
	interface Request {
		/** Sets the servant, function and named values; sandbox is set for built-in games. */
		void writeTo(WUPRequestBase request, boolean sandbox);

		/** The response model read from the reply, null when the reply lacks it. */
		Response readFrom(WUPResponseBase response);
	}

	/** A game response: result code 0 is success, any other is the server's business error. */
	interface Response {
		int getResultCode();

		String getResultMessage();
	}

	void send(Object request, boolean sandbox, WupCallback callback);
}
