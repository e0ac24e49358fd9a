/*
 * Reports a failed HTTPS request. createCallback supplies a handler that forwards to the request's
 * own callback, and showError displays the error dialog on the main thread.
 */
package com.tencent.mtt.game.internal.player.https;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.util.GameUtils;

public class ErrorPrompter {
	
	public static RequestCallback createCallback() {
		return new RequestErrorHandler();
	}
	
	public static void showError(Context context,
			GameHttpsRequest request, RequestCallback callback) {
		// Does nothing unless context is an Activity and request and callback are non-null. Off
		// the main thread, the task is posted to the main looper.
		if (context == null
				|| (!(context instanceof Activity))
				|| request == null || callback == null)
			return;
		Runnable task = new ErrorDialogTask(context, callback, request);
		if (GameUtils.isMainThread()) {
			task.run();
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(task);
		}
	}
}
