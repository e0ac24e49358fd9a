/*
 * A 78dp search result row with a 45dp rounded icon on the left, a single-line title to its right
 * and a 1px divider along the bottom. bind fills in the icon and the title.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.views.base.IView;

import static com.tencent.mgame.util.AndroidResources.dpToPx;
import static com.tencent.mgame.util.AndroidResources.getColor2;
import static com.tencent.mgame.util.AndroidResources.getDrawable2;

public class SearchItemView extends RelativeLayout implements IView {
    private TextView title;
    private QBWebGifImageView icon;
    /**
     * Computed once, when the class loads.
     */
    private static final int iconSize = dpToPx(45);

    public SearchItemView(Context context) {
        super(context);
        setPadding(dpToPx(16), 0, 0, 0);
        // AbsListView layout params fix the row height at 78dp inside a list.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(78)));
        setBackgroundResource(R.drawable.list_bg);

        // A web image view that can load a still image URL or an animated GIF, with icon_default
        // set as its placeholder.
        icon = new QBWebGifImageView(getContext(), true);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setCornerRadius(dpToPx(8));
        icon.setLevel(128);
        // The title is placed with RIGHT_OF this id, so the two must change together.
        icon.setId(1000);
        icon.setPlaceholderDrawable(getDrawable2(R.drawable.icon_default));
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.rightMargin = dpToPx(14);
        params.addRule(CENTER_VERTICAL);
        addView(icon, params);

        title = new AlphaPressedTextView(getContext());
        title.setGravity(Gravity.LEFT);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(getColor2(R.color.main_item_title_color));
        // The size is given in pixels converted from 15dp, so it does not scale with the user's
        // font size setting the way an sp size would.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(15));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        params.addRule(RIGHT_OF, 1000);
        addView(title, params);

        View divider = new View(getContext());
        // The divider is 1 pixel tall at any density.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        divider.setBackgroundColor(getColor2(R.color.usercenter_divider_color));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, params);
    }

    public void bind(String url, String titleStr, int popularity) {
        // A null url shows the default icon, so a recycled row does not keep its previous icon.
        // Urls ending in ".gif" are loaded as animations.
        if (url != null) {
            if (url.endsWith(".gif")) {
                icon.loadGif(url);
            } else {
                icon.setImageUrl(url);
            }
        } else {
            icon.setImageUrl(null);
        }
        title.setText(titleStr);
    }

    @Override
    public View asView() {
        return this;
    }
}
