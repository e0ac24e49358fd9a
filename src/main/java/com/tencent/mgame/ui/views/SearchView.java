/*
 * Draws a static, non-editable look-alike of the search box: a search_background strip holding a
 * magnifier icon and the hint label, inset 16dp from the top and both sides. The icon and label
 * are made non-clickable, so they do not take taps themselves.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

public class SearchView extends FrameLayout {

    private TextView label;


    public SearchView(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        // The 8dp top and bottom padding gives the strip its height around the 14dp icon and the
        // label.
        container.setPadding(0, AndroidResources.dpToPx(8.0F), 0, AndroidResources.dpToPx(8.0F));
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.topMargin = AndroidResources.dpToPx(16.0F);
        layout.leftMargin = layout.rightMargin = AndroidResources.dpToPx(16.0F);
        addView(container, layout);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Left gravity keeps the icon and label together at the start of the strip rather than
        // spread across it.
        container.setGravity(Gravity.LEFT);
        container.setBackgroundResource(R.drawable.search_background);

        // Search icon.
        ImageView searchIcon = new ImageView(getContext());
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                AndroidResources.dpToPx(14.0F), AndroidResources.dpToPx(14.0F));
        iconLayout.rightMargin = AndroidResources.dpToPx(6.0F);
        iconLayout.leftMargin = AndroidResources.dpToPx(8.0F);
        iconLayout.gravity = Gravity.CENTER_VERTICAL;
        searchIcon.setClickable(false);
        container.addView(searchIcon, iconLayout);

        label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setSingleLine();
        label.setText("输入游戏关键词");
        label.setTextColor(getResources().getColor(R.color.search_button_text_color));
        label.setClickable(false);
        container.addView(label, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

}
