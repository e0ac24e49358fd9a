package com.tencent.mtt.game.base.net;

/**
 * How a game-side WUP request sent with WupSender ended, on the WUP worker thread:
 * onWupFailed when the service could not be reached; onWupError when the exchange failed
 * otherwise (HTTP status, undecodable reply, a non-zero return code, a request without a WUP
 * form); onWupBusinessError when the reply arrived with a result code other than success;
 * onWupSucceeded with the response (null when the reply lacks it).
 */
public interface WupCallback<Q, R> {
	void onWupFailed(Q request);

	void onWupError(Q request, int errorCode, String errorMessage);

	void onWupSucceeded(Q request, R response);

	void onWupBusinessError(Q request, int errorCode, String errorMessage);
}
