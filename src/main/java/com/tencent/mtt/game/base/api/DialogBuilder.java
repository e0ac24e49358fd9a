package com.tencent.mtt.game.base.api;

import android.content.DialogInterface;

/**
 * A simple message dialog of the host; nothing shows until show().
 */
public interface DialogBuilder {
	void setTitle(String title);

	void setMessage(String msg);

	void setPositiveButton(String text, DialogInterface.OnClickListener listener);

	void setNegativeButton(String text, DialogInterface.OnClickListener listener);

	void show();
}
