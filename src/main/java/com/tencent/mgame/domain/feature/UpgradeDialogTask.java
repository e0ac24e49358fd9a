/*
 * Shows the result of an upgrade check on the given activity. A missing response or a no-update
 * response gets a short toast; otherwise a dialog shows the release text, with its buttons wired
 * to UpgradeConfirmListener and UpgradeCancelListener.
 */
package com.tencent.mgame.domain.feature;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.ui.dialog.MGameDialog;

final class UpgradeDialogTask implements Runnable {

	final UpgradeRsp rsp;
	final Activity activity;

	UpgradeDialogTask(final UpgradeRsp rsp, final Activity activity) {
		this.rsp = rsp;
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null response is reported as a failed check. noticeType 0 means no update is offered,
		// and any other value opens the dialog.
		if (rsp == null) {
			Toast.makeText(activity, "检查失败", Toast.LENGTH_SHORT).show();
		} else if (rsp.noticeType == 0) {
			Toast.makeText(activity, "无更新", Toast.LENGTH_SHORT).show();
		} else {
			LinearLayout container = new LinearLayout(activity);
			container.setOrientation(LinearLayout.VERTICAL);
			TextView textView = new TextView(activity);
			textView.setText(rsp.text);
			container.addView(textView);
			MGameDialog dialog = new MGameDialog(activity);
			dialog.setTexts("检测到新版本" + rsp.versionTitle, "立即升级？");
			dialog.addContent(container);
			dialog.setButtonListeners(new UpgradeConfirmListener(this, dialog), new UpgradeCancelListener(this, dialog));
			dialog.show();
		}
	}
}
