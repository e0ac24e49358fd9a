/*
 * Runnable that shows a short toast with the message in the dialog's context. handleIntentUrl
 * posts it with runOnUiThread, because toasts need the UI thread.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.widget.Toast;

class ToastTask implements Runnable{
	final PayWebViewDialog dialog;
	final String message;
	
	ToastTask(PayWebViewDialog dialog, final String message){
		this.dialog = dialog;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
	}
	
}
