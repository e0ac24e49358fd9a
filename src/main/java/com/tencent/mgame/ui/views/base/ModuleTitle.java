/*
 * Draws a section heading: a fixed-size centered label over a themed background drawable, inside a
 * vertical layout with 8dp top padding. Both constructors end in initView, and callers set the
 * text through getTitleView.
 */
package com.tencent.mgame.ui.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.util.AndroidResources;

public class ModuleTitle extends LinearLayout {

    private TextView titleView;

    public ModuleTitle(Context context) {
        super(context);
        initView(context);
    }

    public ModuleTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        setOrientation(VERTICAL);
        setPadding(0, AndroidResources.dpToPx(8), 0, 0);
        titleView = new AlphaPressedTextView(getContext());
        titleView.setBackgroundDrawable(AndroidResources.getDrawable2(R.drawable.module_title_bg));
        titleView.setTextColor(getResources().getColor(R.color.title_color_1));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER);
        // The label box is fixed at 152 by 24dp, so the background keeps the same size whatever
        // the title length.
        LayoutParams titleLayout = new LayoutParams(AndroidResources.dpToPx(152),
                AndroidResources.dpToPx(24));
        titleLayout.gravity = Gravity.CENTER;
        addView(titleView, titleLayout);
    }

    public TextView getTitleView() {
        return titleView;
    }

}
