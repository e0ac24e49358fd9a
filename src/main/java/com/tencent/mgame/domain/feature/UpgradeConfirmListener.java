/*
 * Confirm handler for the upgrade dialog. It dismisses the dialog, then starts the download for
 * the owning task's UpgradeRsp through a new UpgradeNotifier.
 */
package com.tencent.mgame.domain.feature;

import android.view.View;

import com.tencent.mgame.ui.dialog.MGameDialog;

class UpgradeConfirmListener implements View.OnClickListener {
	final UpgradeDialogTask owner;
	final MGameDialog dialog;

	UpgradeConfirmListener(UpgradeDialogTask owner, MGameDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new UpgradeNotifier(owner.rsp).startDownload();
	}
}
