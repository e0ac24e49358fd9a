package com.tencent.mtt.game.internal.player.https;

import com.tencent.mtt.game.base.net.AsyncRequestCallback;
import com.tencent.mtt.game.base.net.GameHttpsRequest;

final class RequestErrorHandler implements RequestCallback {

	@Override
	public void onRequestError(GameHttpsRequest request) {
		AsyncRequestCallback callback = request.getCallback();
		if (callback != null) {
			callback.onHttpsError(request);
		}
	}
}
