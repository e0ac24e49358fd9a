/*
 * Forwards a failure to the callback stored on the request itself, and does nothing when that
 * callback is null.
 */
package com.tencent.mtt.game.internal.player.https;

import com.tencent.mtt.game.base.net.GameHttpsCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;

final class RequestErrorHandler implements RequestCallback {

	@Override
	public void onRequestError(GameHttpsRequest request) {
		GameHttpsCallback callback = request.getCallback();
		if (callback != null) {
			callback.onRequestFailed(request);
		}
	}
}
