/*
 * Shows an untitled dialog with the localized HTTPS error text and an OK button. The button's
 * listener receives this task, which holds the context, callback and request. The task must run on
 * the main thread, which ErrorPrompter.showError arranges.
 */
package com.tencent.mtt.game.internal.player.https;

import android.content.Context;

import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.net.GameHttpsRequest;
import com.tencent.mtt.game.base.api.DialogBuilder;
import com.tencent.mtt.game.base.impl.ResourceHelper;

final class ErrorDialogTask implements Runnable {

	final Context context;
	final RequestCallback callback;
	final GameHttpsRequest request;

	ErrorDialogTask(Context context, RequestCallback callback,
			GameHttpsRequest request) {
		this.context = context;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void run() {
		String tip = ResourceHelper.getInstance()
				.getString("game_player_https_error");
		DialogBuilder builder = AppEnvironment.getInstance().createDialog(context);
		builder.setMessage(tip);
		builder.setTitle(null);
		builder.setPositiveButton(context.getString(android.R.string.ok),
				new ConfirmClickListener(this));
		builder.show();
	}
}
