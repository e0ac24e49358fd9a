package com.tencent.mgame.x5;

import android.view.View;

/**
 * The GO button of WebActivity: loads the address typed in the input field.
 */
public class GoButtonListener implements View.OnClickListener {
	private final WebActivity activity;

	public GoButtonListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl(activity.inputField.getText().toString());
	}
}
