/*
 * Notified with the failed request when an HTTPS request fails.
 */
package com.tencent.mtt.game.internal.player.https;

import com.tencent.mtt.game.base.net.GameHttpsRequest;

public interface RequestCallback {
	public void onRequestError(GameHttpsRequest request);
}
