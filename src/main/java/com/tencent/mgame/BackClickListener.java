/*
 * Closes the about screen by calling finish on the activity it holds when the back arrow is
 * tapped.
 */
package com.tencent.mgame;

import android.view.View;

class BackClickListener implements View.OnClickListener {
   final AboutActivity activity;

   BackClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}
