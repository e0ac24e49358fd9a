package com.tencent.mtt.game.internal.player.https;

import android.content.DialogInterface;

/**
 * OK on the HTTPS error prompt: closes it and hands the request to the prompt's callback.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ErrorDialogTask task;

	ConfirmClickListener(ErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.callback.onRequestError(task.request);
	}
}
