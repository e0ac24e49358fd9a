/*
 * Cancel handler for the upgrade dialog built by UpgradeDialogTask. It only dismisses the dialog,
 * so no download starts.
 */
package com.tencent.mgame.domain.feature;

import android.view.View;

import com.tencent.mgame.ui.dialog.MGameDialog;

class UpgradeCancelListener implements View.OnClickListener {
	final UpgradeDialogTask owner;
	final MGameDialog dialog;

	UpgradeCancelListener(UpgradeDialogTask owner, MGameDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
