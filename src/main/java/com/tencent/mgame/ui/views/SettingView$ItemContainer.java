package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

/**
 * One settings row: a title on the left, then an optional count, an arrow, and a spinner in the
 * same slot as the arrow. Divider lines are drawn over the row.
 */
public class SettingView$ItemContainer extends LinearLayout implements IView {
    ImageView arrowView;
    ImageView loadingView;
    TextView countText;
    private Paint dividerPaint;
    private int dividerType;

    public SettingView$ItemContainer(Context context, int textId, int arrowResId, int loadingArrow) {
        super(context);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
        setBackgroundResource(R.drawable.setting_bg);
        setPadding(AndroidResources.dpToPx(24.0F), 0, 0, 0);
        // 0 is HORIZONTAL.
        setOrientation(0);
        TextView titleText = new TextView(context);
        titleText.setText(textId);
        titleText.setClickable(false);
        titleText.setTextSize(0, AndroidResources.getDimensionPixelSize(R.dimen.t2_5));
        titleText.setTextColor(AndroidResources.getColor2(R.color.usercenter_text_color));
        // 19 is CENTER_VERTICAL | LEFT.
        titleText.setGravity(19);
        // Zero width with weight 1 gives the title all leftover space, pushing the other children
        // to the right edge.
        LayoutParams lp = new LayoutParams(0, -1);
        lp.weight = 1.0f;
        addView(titleText, lp);
        this.countText = new TextView(context);
        this.countText.setClickable(false);
        this.countText.setTextSize(0, AndroidResources.getDimensionPixelSize(R.dimen.t2));
        this.countText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
        // 21 is CENTER_VERTICAL | RIGHT.
        this.countText.setGravity(21);
        LayoutParams lp1 = new LayoutParams(-2, -2);
        addView(this.countText, lp1);
        this.countText.setVisibility(8);
        this.arrowView = new ImageView(context);
        this.arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.arrowView.setImageResource(arrowResId);
        this.arrowView.setClickable(false);
        // Arrow and spinner share the same 16dp size and 24dp right margin, so swapping them does
        // not shift the row.
        LayoutParams lp2 = new LayoutParams(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(16.0F));
        lp2.rightMargin = AndroidResources.dpToPx(24.0F);
        lp2.gravity = 21;
        addView(this.arrowView, lp2);
        this.loadingView = new ImageView(context);
        this.loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.loadingView.setImageResource(loadingArrow);
        this.loadingView.setClickable(false);
        this.loadingView.setVisibility(8);
        LayoutParams lp3 = new LayoutParams(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(16.0F));
        lp3.rightMargin = AndroidResources.dpToPx(24.0F);
        lp3.gravity = 21;
        addView(this.loadingView, lp3);
    }

    /**
     * See dispatchDraw for what each type draws. The default 0 draws a full-width top line.
     */
    public void setDividerType(int type) {
        this.dividerType = type;
        invalidate();
    }

    /**
     * Posted, so it may be called from any thread, but the change is not applied until the UI
     * thread runs it.
     */
    public void setLoading(boolean isLoading) {
        post(new SettingView$ItemContainer$1(this, isLoading));
    }

    /**
     * Shows the arrow and stops the spinner. A non-zero count shows text, e.g. 3 becomes "3张"; 0
     * hides it. Clickability is left as it is.
     */
    public void setCount(int count) {
        this.arrowView.setVisibility(0);
        this.loadingView.clearAnimation();
        this.loadingView.setVisibility(8);
        if (count != 0) {
            this.countText.setVisibility(0);
            TextView textView = this.countText;
            StringBuilder stringBuilder = new StringBuilder();
            textView.setText(stringBuilder.append(count).append("张").toString());
            return;
        }
        this.countText.setVisibility(8);
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Lines are drawn after the children so they sit on top. 0: full-width top line. 1: top line
     * starting at the left padding. 2: like 1, plus a full-width bottom line. 3: full-width top
     * and bottom lines. Any other value draws nothing.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        switch (this.dividerType) {
            case 0:
                canvas.drawRect(0.0f, 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                return;
            case 1:
                canvas.drawRect((float) getPaddingLeft(), 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                return;
            case 2:
                canvas.drawRect((float) getPaddingLeft(), 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                float f = 0.0f;
                float height = (float) (getHeight() - 1);
                float width = (float) getWidth();
                canvas.drawRect(f, height, width, (float) getHeight(), this.dividerPaint);
                return;
            case 3:
                f = 0.0f;
                width = (float) getWidth();
                canvas.drawRect(f, 0.0f, width, 1.0f, this.dividerPaint);
                canvas.drawRect(0.0f, (float) (getHeight() - 1), (float) getWidth(), (float) getHeight(), this.dividerPaint);
                return;
            default:
                return;
        }
    }
}
