/*
 * When the check-update row is tapped, its label changes to a "checking" message and an upgrade
 * check starts. The check's result goes to UpgradeResultCallback, which later restores the label.
 */
package com.tencent.mgame;

import android.view.View;

import com.tencent.mgame.upgrade.UpgradeManager;

class CheckUpdateClickListener implements View.OnClickListener {
   final AboutActivity activity;

   CheckUpdateClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.checkUpdateText.setText("检查中...");
      UpgradeManager.getInstance().checkForUpgrade(new UpgradeResultCallback(this));
   }
}
