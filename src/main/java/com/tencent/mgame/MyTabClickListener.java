/*
 * Closes the about screen by calling finish on the activity it holds when the title text is
 * tapped.
 */
package com.tencent.mgame;

import android.view.View;

class MyTabClickListener implements View.OnClickListener {
   final AboutActivity activity;

   MyTabClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}
