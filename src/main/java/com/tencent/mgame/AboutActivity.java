/*
 * Builds the about screen in code: a title bar with a back arrow and a title, a centered block
 * with the app icon, name and version, and a full-width check-update row. onCreate runs initViews
 * after the base class setup. The listeners in this package each hold the activity. The back arrow
 * and the title close the screen, and the check-update row reaches the package-private
 * checkUpdateText to show progress and later restore its label.
 */
package com.tencent.mgame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.ui.base.MGameActivityBase;
import com.tencent.mgame.util.ApkUtils;
import com.tencent.mgame.util.ResourceUtils;

public class AboutActivity extends MGameActivityBase {
   private LinearLayout rootLayout = null;
   private LinearLayout titleBar = null;
   private LinearLayout infoLayout = null;
   private ImageView appIcon = null;
   private TextView appNameText = null;
   private TextView versionText = null;
   /**
    * Package-private, not private, so CheckUpdateClickListener and ResetUpdateTextTask can change
    * its text while and after an update check runs.
    */
   TextView checkUpdateText = null;

   private void initViews() {
      this.rootLayout = new LinearLayout(this);
      // Orientation 1 is vertical, so the title bar, the info block and the check-update row stack
      // from top to bottom.
      this.rootLayout.setOrientation(1);
      this.rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable2(R.drawable.background_mainactivity));
      this.setContentView(this.rootLayout);
      this.titleBar = new LinearLayout(this);
      // Orientation 0 is horizontal, and gravity 16 centers the back arrow and title vertically
      // within the 44 dp bar.
      this.titleBar.setOrientation(0);
      this.titleBar.setGravity(16);
      // Alpha 12 of 255 over black gives a faint dark tint; the info block and the resting
      // check-update row use the same tint.
      this.titleBar.setBackgroundColor(Color.argb(12, 0, 0, 0));
      ImageView backView = new ImageView(this);
      backView.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.title_back));
      backView.setScaleType(ImageView.ScaleType.CENTER);
      backView.setOnClickListener(new BackClickListener(this));
      // -2 is WRAP_CONTENT for both width and height.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
      params.leftMargin = ResourceUtils.dpToPx(16.0F);
      this.titleBar.addView(backView, params);
      TextView titleText = new TextView(this);
      titleText.setText(ResourceUtils.getString2(R.string.tab_item_my));
      // Unit 0 is raw pixels, matching getDimensionPixelSize, which already returns pixels; the
      // other text sizes here follow the same rule.
      titleText.setTextSize(0, ResourceUtils.getDimensionPixelSize(R.dimen.t3));
      titleText.setTextColor(ResourceUtils.getColor2(R.color.a5));
      titleText.setOnClickListener(new MyTabClickListener(this));
      this.titleBar.addView(titleText);
      // -1 is MATCH_PARENT, so the bar spans the full width at a fixed 44 dp height.
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(44.0F));
      this.rootLayout.addView(this.titleBar, titleParams);
      this.infoLayout = new LinearLayout(this);
      this.infoLayout.setOrientation(1);
      this.infoLayout.setBackgroundColor(Color.argb(12, 0, 0, 0));
      // Gravity 1 centers the icon, name and version horizontally.
      this.infoLayout.setGravity(1);
      LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-1, -2);
      this.rootLayout.addView(this.infoLayout, infoParams);
      this.appIcon = new ImageView(this);
      this.appIcon.setImageDrawable(ResourceUtils.getDrawable2(R.drawable.application_icon));
      this.appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(64.0F), ResourceUtils.dpToPx(64.0F));
      this.infoLayout.addView(this.appIcon, iconParams);
      this.appNameText = new TextView(this);
      this.appNameText.setText(ResourceUtils.getString2(R.string.app_name));
      this.appNameText.setTextSize(0, ResourceUtils.getDimensionPixelSize(R.dimen.t3));
      this.appNameText.setTextColor(ResourceUtils.getColor2(R.color.a5));
      LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
      nameParams.topMargin = ResourceUtils.dpToPx(8.0F);
      this.infoLayout.addView(this.appNameText, nameParams);
      this.versionText = new TextView(this);
      this.versionText.setText(ApkUtils.getVersionName());
      this.versionText.setTextSize(0, ResourceUtils.getDimensionPixelSize(R.dimen.t1));
      this.versionText.setTextColor(Color.parseColor("#99ccff"));
      LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(-2, -2);
      versionParams.topMargin = ResourceUtils.dpToPx(4.0F);
      versionParams.bottomMargin = ResourceUtils.dpToPx(24.0F);
      this.infoLayout.addView(this.versionText, versionParams);
      this.checkUpdateText = new TextView(this);
      // Gravity 17 centers the label both horizontally and vertically.
      this.checkUpdateText.setGravity(17);
      this.checkUpdateText.setOnClickListener(new CheckUpdateClickListener(this));
      this.checkUpdateText.setClickable(true);
      StateListDrawable checkUpdateBackground = new StateListDrawable();
      // A StateListDrawable uses the first state set that matches, and the empty set added next
      // matches every state, so the pressed state must be added first. Pressed uses alpha 25,
      // which is darker than the resting alpha 12.
      checkUpdateBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.argb(25, 0, 0, 0)));
      checkUpdateBackground.addState(new int[0], new ColorDrawable(Color.argb(12, 0, 0, 0)));
      this.checkUpdateText.setBackgroundDrawable(checkUpdateBackground);
      this.checkUpdateText.setText(ResourceUtils.getString2(R.string.lbl_checkupdate));
      this.checkUpdateText.setTextColor(ResourceUtils.getColor2(R.color.a5));
      this.checkUpdateText.setTextSize(0, ResourceUtils.getDimensionPixelSize(R.dimen.t3));
      LinearLayout.LayoutParams checkUpdateParams = new LinearLayout.LayoutParams(-1, ResourceUtils.dpToPx(48.0F));
      checkUpdateParams.topMargin = ResourceUtils.dpToPx(12.0F);
      // The row goes into rootLayout rather than infoLayout, so it spans the full width below the
      // info block, 12 dp under it.
      this.rootLayout.addView(this.checkUpdateText, checkUpdateParams);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initViews();
   }
}
