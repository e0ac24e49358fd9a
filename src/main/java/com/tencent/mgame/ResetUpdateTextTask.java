/*
 * Puts the normal check-update label back on the about screen. It reaches the activity through the
 * callback and its listener.
 */
package com.tencent.mgame;

import com.tencent.mgame.util.ResourceUtils;

class ResetUpdateTextTask implements Runnable {
   final UpgradeResultCallback callback;

   ResetUpdateTextTask(UpgradeResultCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      // UpgradeResultCallback posts this task on the label's own view, so the text changes on the
      // UI thread.
      this.callback.listener.activity.checkUpdateText.setText(ResourceUtils.getString2(R.string.lbl_checkupdate));
   }
}
