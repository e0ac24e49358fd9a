/*
 * Bridges the library's WupService to the host's WupClient. send builds a WUPRequestBase from a
 * game request and attaches a Relay. On the reply, the Relay decodes the response model and sorts
 * the outcome into success, business error, network failure or other error. Each callback gets the
 * game request object, not the WUP one.
 */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupClient;

/**
 * Sends game requests through the host's WupClient and turns the outcome into the game
 * library's four callbacks.
 */
public class WupServiceImpl implements WupService {
	private static WupServiceImpl instance = null;

	public static synchronized WupServiceImpl getInstance() {
		if (instance == null) {
			instance = new WupServiceImpl();
		}
		return instance;
	}

	/**
	 * A request that is no WupService.Request has no WUP form: it ends in onWupError (-1), as a
	 * request the client refuses does.
	 */
	@Override
	public void send(Object request, boolean sandbox, WupCallback callback) {
		if (!(request instanceof WupService.Request)) {
			if (callback != null) {
				callback.onWupError(request, WupClient.ERR_INVALID_REQUEST, "no WUP form for " + (request == null ? null : request.getClass().getName()));
			}
			return;
		}
		WupService.Request gameRequest = (WupService.Request) request;
		WUPRequestBase wupRequest = new WUPRequestBase();
		wupRequest.setClassLoader(request.getClass().getClassLoader());
		gameRequest.writeTo(wupRequest, sandbox);
		wupRequest.setCallback(new Relay(gameRequest, callback));
		WupClient.send(wupRequest);
	}

	static class Relay implements com.tencent.x5gamesdk.common.wup.WupCallback {
		final WupService.Request request;
		final WupCallback callback;

		Relay(WupService.Request request, WupCallback callback) {
			this.request = request;
			this.callback = callback;
		}

		@Override
		public void onResponse(WUPRequestBase wupRequest, WUPResponseBase wupResponse) {
			if (callback == null) {
				return;
			}
			WupService.Response response = request.readFrom(wupResponse);
			// A null model counts as success, so onWupSucceeded then gets null. A model with
			// result code 5, for example, goes to onWupBusinessError together with the server's
			// message.
			if (response != null && response.getResultCode() != 0) {
				callback.onWupBusinessError(request, response.getResultCode(), response.getResultMessage());
			} else {
				callback.onWupSucceeded(request, response);
			}
		}

		@Override
		public void onRequestFailed(WUPRequestBase wupRequest) {
			if (callback == null) {
				return;
			}
			int code = wupRequest.getErrorCode();
			// No-server and network errors reach onWupFailed without a code. Any other client code
			// reaches onWupError with that code and the client's message.
			if (code == WupClient.ERR_NO_SERVER || code == WupClient.ERR_NETWORK) {
				callback.onWupFailed(request);
			} else {
				callback.onWupError(request, code, wupRequest.getErrorMessage());
			}
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	}
}
