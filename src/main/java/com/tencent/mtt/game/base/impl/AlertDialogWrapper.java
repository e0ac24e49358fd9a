/*
 * Adapts the platform AlertDialog.Builder to the DialogBuilder interface. Each setter records a
 * title, message or button on the one builder made in the constructor, and show() builds a dialog
 * from whatever has been set so far and displays it.
 */
package com.tencent.mtt.game.base.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.mtt.game.base.api.DialogBuilder;

public class AlertDialogWrapper implements DialogBuilder {
	private AlertDialog.Builder builder = null;

	public AlertDialogWrapper(Context ctx) {
		builder = new AlertDialog.Builder(ctx);
	}

	@Override
	public void setTitle(String title) {
		if (null != builder) {
			builder.setTitle(title);
		}
	}

	@Override
	public void show() {
		if (null != builder) {
			// create() makes a new dialog on every call, so calling show() twice puts up two
			// dialogs with the same content.
			AlertDialog dialog = builder.create();
			if (null != dialog) {
				dialog.show();
			}
		}
	}

	@Override
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		if (null != builder) {
			builder.setPositiveButton(text, listener);
		}
	}

	@Override
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		if (null != builder) {
			builder.setNegativeButton(text, listener);
		}
	}

	@Override
	public void setMessage(String msg) {
		if (null != builder) {
			builder.setMessage(msg);
		}
	}
}
