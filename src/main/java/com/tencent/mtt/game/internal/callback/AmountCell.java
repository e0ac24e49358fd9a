/*
 * Draws one amount option as a rounded, bordered label sized from the owning grid's column width
 * and item height. bindItem is called by the adapter when the cell is created, and again by
 * AmountGridView when the selection moves. With no subtitle it shows the title alone. With a
 * subtitle it shows two lines with separate colours and sizes. The focus flag switches the text
 * and border to orange.
 */
package com.tencent.mtt.game.internal.callback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mtt.game.util.GameUtils;

class AmountCell extends FrameLayout {
	private TextView label;
	final AmountGridView grid;
	
	public AmountCell(AmountGridView grid, Context context, int pos) {
		super(context);
		this.grid = grid;
		
		setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		label = new TextView(context);
        // columnWidth and itemHeight are dp values. They are turned into pixels through the
        // dialog's density, so every cell matches the grid's column width.
        label.setLayoutParams(new LayoutParams(grid.dialog.dp(grid.columnWidth), 
        		grid.dialog.dp(grid.itemHeight)));
        label.setGravity(Gravity.CENTER);
        addView(label);
	}
	
	public void bindItem(AmountItem item, boolean focus) {
		// A null item or an empty title returns before any text or background is set, so the label
		// stays as it was.
		if (item == null || TextUtils.isEmpty(item.title)) return ;
		
		if (TextUtils.isEmpty(item.subtitle)) {
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	        if (focus)
	        	label.setTextColor(Color.rgb(0xf6, 0x6c, 0x06));
	        else
	        	label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
	        label.setText(item.title);
		} else {
			// The split point is measured from the end. For title "60" and subtitle "6", content
			// is "60\n6" (length 4) and start is 3, so the newline falls in the title's span.
			String content = item.title + "\n" + item.subtitle;
			SpannableString span = new SpannableString(content);
			int start = content.length() - item.subtitle.length();
			
			// When focused, both lines are orange. Otherwise the title is dark grey and the
			// subtitle light grey.
			if (focus) {
				span.setSpan(new ForegroundColorSpan(Color.rgb(0xf6, 0x6c, 0x06)), 0, 
						start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				span.setSpan(new ForegroundColorSpan(Color.rgb(0xf6, 0x6c, 0x06)), start, 
						span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				span.setSpan(new ForegroundColorSpan(Color.rgb( 0x33, 0x33, 0x33)), 0, 
						start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				span.setSpan(new ForegroundColorSpan(Color.rgb( 0xaa, 0xaa, 0xaa)), start, 
						span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			
			// AbsoluteSizeSpan takes pixels here, so dp(18) and dp(12) convert the sizes first.
			// The title line ends up larger than the subtitle.
			span.setSpan(new AbsoluteSizeSpan(grid.dialog.dp(18)),0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan(grid.dialog.dp(12)),start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			label.setText(span);
		}//end if
		
        // The border colour follows the focus flag, orange or light grey. It is applied to both
        // the pressed and the unpressed background, so pressing changes only the fill.
        int stroke = 0;
        if (focus)
        	stroke = Color.rgb(0xf6, 0x6c, 0x06);
        else
        	stroke = Color.rgb(0xc8,0xc8, 0xc8);
        
        StateListDrawable drawable = new StateListDrawable();

        // dp returns a truncated int. At density 3, dp(4/3f) is exactly 4. At density 2 it is
        // 2.67, which becomes 2.
        float radius = grid.dialog.dp(4f/3);
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(Color.rgb(0xfb, 0xed, 0xe4));
        pressDrawable.setCornerRadius(radius);
        pressDrawable.setStroke(grid.dialog.dp(1), stroke);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(Color.WHITE);
        defaultDrawable.setCornerRadius(radius);
        defaultDrawable.setStroke(grid.dialog.dp(1), stroke);
        // The negated attribute matches any state that is not pressed, so this white background is
        // the default. The pale-orange one above shows only while the cell is pressed.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, defaultDrawable);
        GameUtils.setViewBackground(label, drawable);
        
	}//end bindItem
	
}
