/*
 * Provides a screen header: a centered single-line title with a back icon overlaid on its left
 * edge, above a 1px divider drawn along the bottom. The title spans the full width, so it stays
 * centered on the bar regardless of the back button; callers set the text and attach the back
 * action through the two getters.
 */
package com.tencent.mgame.ui.views.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedImageView;
import com.tencent.mgame.util.AndroidResources;

public class TitleBar extends FrameLayout {

    private TextView titleView;
    private Paint dividerPaint = new Paint();
    private ImageView backButton;

    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setPadding(0, AndroidResources.dpToPx(16), 0, AndroidResources.dpToPx(16));
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(AndroidResources.getColor2(R.color.a5));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleLayout.gravity = Gravity.CENTER_VERTICAL;
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, titleLayout);

        // The button's 19dp left and 30dp right padding widen its touchable area beyond the icon,
        // and its full height fills the space inside the bar's 16dp vertical padding.
        backButton = new AlphaPressedImageView(getContext());
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backButton.setImageResource(R.drawable.ic_back);
        LayoutParams backButtonLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        backButtonLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backButton.setLayoutParams(backButtonLayout);
        backButton.setPadding(AndroidResources.dpToPx(19), 0, AndroidResources.dpToPx(30), 0);
        addView(backButton);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBackButton() {
        return backButton;
    }

    /**
     * Draws the divider after the children, so it sits on top of them in the last pixel row; the
     * color is read from resources again on every draw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        dividerPaint.setColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
    }

}
