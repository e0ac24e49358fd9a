/*
 * Receives an upgrade check result as a ValueCallback. It posts the label reset onto the
 * check-update row and hands the response to UpgradeManager to show to the user.
 */
package com.tencent.mgame;

import android.webkit.ValueCallback;

import com.tencent.mgame.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.upgrade.UpgradeManager;

class UpgradeResultCallback implements ValueCallback {
   final CheckUpdateClickListener listener;

   UpgradeResultCallback(CheckUpdateClickListener listener) {
      this.listener = listener;
   }

   public void onUpgradeResult(UpgradeRsp rsp) {
      // Posting to the view queues the reset on the UI thread, even if the result arrives on
      // another thread.
      this.listener.activity.checkUpdateText.post(new ResetUpdateTextTask(this));
      UpgradeManager.showUpgradeResult(this.listener.activity, rsp);
   }

   @Override
   public void onReceiveValue(Object value) {
      // Any value other than an UpgradeRsp or null fails this cast with ClassCastException.
      this.onUpgradeResult((UpgradeRsp)value);
   }
}
