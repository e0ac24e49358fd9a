package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

/**
 * Vertical cell: 48dp icon above a single-line title that ellipsizes at the end.
 */
public class HistoryModuleView$HistoryItemView extends LinearLayout implements IView {
    public static final int ICON_SIZE = AndroidResources.dpToPx(48);

    public static final int ITEM_HEIGHT;

    public static final int TOP_PADDING;

    private QBWebGifImageView iconView;

    private TextView titleView;

    public HistoryModuleView$HistoryItemView(Context context) {
         super(context);
         this.setOrientation(1);
         this.setPadding(AndroidResources.dpToPx(12), TOP_PADDING, AndroidResources.dpToPx(4), 0);
         this.setLayoutParams(new ViewGroup.LayoutParams(-2, ITEM_HEIGHT));
         iconView = new QBWebGifImageView(context,true);
         this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
         this.iconView.setCornerRadius((float)AndroidResources.dpToPx(13));
         this.iconView.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
         this.iconView.setLevel(128);
         LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
         // Icon and title are not clickable and mirror the parent's pressed state, so the whole
         // cell reacts as one.
         this.iconView.setDuplicateParentStateEnabled(true);
         this.iconView.setClickable(false);
         iconLp.gravity = 1;
         this.addView(this.iconView, iconLp);
         this.titleView = new AlphaPressedTextView(context);
         this.titleView.setTextSize(1, 10.0F);
         this.titleView.setIncludeFontPadding(false);
         this.titleView.setSingleLine();
         this.titleView.setClickable(false);
         this.titleView.setDuplicateParentStateEnabled(true);
         this.titleView.setEllipsize(TextUtils.TruncateAt.END);
         this.titleView.setTextColor(this.getResources().getColor(R.color.title_color_2));
         this.titleView.setGravity(17);
         LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ICON_SIZE, -2);
         titleLp.topMargin = AndroidResources.dpToPx(6);
         titleLp.gravity = 1;
         this.addView(this.titleView, titleLp);
   }

   public void bind(String imageUrl, String title, int position) {
      // An empty url leaves the icon as it was; urls ending exactly in .gif, case-sensitive, go to
      // loadGif.
      if(!TextUtils.isEmpty(imageUrl)) {
          if(imageUrl.endsWith(".gif")){
              iconView.loadGif(imageUrl);
          }else{
              iconView.setImageUrl(imageUrl);
          }
      }

      this.titleView.setText(title);
   }

   @Override
   public View asView() {
      return this;
   }
    static {
        // Runs after ICON_SIZE's initializer because static initializers run in textual order;
        // declared below this block, ICON_SIZE would still be 0. ITEM_HEIGHT = 48 + 10 + 16 =
        // 74dp.
        TOP_PADDING = AndroidResources.dpToPx(10);
        ITEM_HEIGHT = ICON_SIZE + TOP_PADDING + AndroidResources.dpToPx(16);
    }
}
