package com.tencent.x5gamesdk.common.wup;

import android.os.IInterface;

/**
 * Hears how a WUPRequestBase ended, on the WUP worker thread: onResponse with the decoded reply,
 * or onRequestFailed when it could not be sent, the server could not be reached or answered
 * other than 200, the reply did not decode, or the server returned a non-zero return code (the
 * request's getErrorCode and getErrorMessage then say which).
 */
public interface WupCallback extends IInterface {
	void onResponse(WUPRequestBase request, WUPResponseBase response);

	void onRequestFailed(WUPRequestBase request);
}
