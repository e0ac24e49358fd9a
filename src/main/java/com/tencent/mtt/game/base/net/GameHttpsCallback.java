package com.tencent.mtt.game.base.net;

/**
 * How a GameHttpsRequest sent with HttpsSender ended, on the sender's thread.
 */
public interface GameHttpsCallback {
	/** The secure connection could not be trusted; the caller prompts the user (ErrorPrompter). */
	void onRequestError(GameHttpsRequest request);

	/** The exchange failed; the request's error code and message tell why. */
	void onRequestFailed(GameHttpsRequest request);

	void onRequestSucceeded(GameHttpsRequest request, GameHttpsResponse response);
}
