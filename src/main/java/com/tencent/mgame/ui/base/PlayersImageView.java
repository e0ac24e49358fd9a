/*
 * Shows an integer as a row of digit images, with a comma image between each group of three
 * digits. setValue splits the number into digits, loadDrawables maps them to drawables and
 * addSeparators inserts the commas. setValue then sums the widths and takes the tallest height for
 * onMeasure to use. onDraw places the drawables left to right.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mgame.AttrIdTable;
import com.tencent.mgame.R;

import java.util.ArrayList;
import java.util.List;

public class PlayersImageView extends View {
	int maxHeight;
	/**
	 * Drawables in drawing order. The same Drawable object can appear several times: once per
	 * repeat of a digit, and for every comma.
	 */
	private List drawables;
	int totalWidth;
	private int[] digitResIds;
	private Drawable commaDrawable;

	public PlayersImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.maxHeight = 0;
		this.totalWidth = 0;
		this.digitResIds = new int[] { R.drawable.players_0,
				R.drawable.players_1, R.drawable.players_2,
				R.drawable.players_3, R.drawable.players_4,
				R.drawable.players_5, R.drawable.players_6,
				R.drawable.players_7, R.drawable.players_8, R.drawable.players_9 };
		final TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIdTable.playersImageViewAttrs);
		// Reads the first attribute of the styleable array, defaulting to 0.
		final int value = a.getInteger(0, 0);
		a.recycle();
		this.setValue(value);
	}

	// Inserts a comma drawable after every third digit counted from the right
	private void addSeparators() {
		// px counts digits from the right while i walks left, so each insertion never shifts an
		// index still to be visited. For 1234567 a comma goes in at index 4 and then at index 1,
		// giving 1,234,567. The loop stops at i = 1, so no comma leads the row.
		for (int px = 1, i = this.drawables.size() - 1; i > 0; --i, ++px) {
			if (px % 3 == 0 && px != 0) {
				this.drawables.add(i, this.getDigitDrawable(-1));
			}
		}
	}

	private void loadDrawables(final int[] digits) {
		this.drawables = new ArrayList();
		for (int i = 0; i < digits.length; ++i) {
			Drawable drawable = null;
			// Reuse the drawable of an earlier identical digit
			for (int j = 0; j < i; ++j) {
				if (digits[j] == digits[i]) {
					drawable = (Drawable) this.drawables.get(j);
					break;
				}
			}
			if (drawable == null) {
				drawable = this.getDigitDrawable(digits[i]);
			}
			this.drawables.add(drawable);
		}
	}

	private Drawable getDigitDrawable(final int digit) {
		Drawable drawable;
		if (digit == -1) {
			if (this.commaDrawable == null) {
				this.commaDrawable = this.getResources().getDrawable(
						R.drawable.players_comma);
			}
			drawable = this.commaDrawable;
		} else if (digit < 10) {
			drawable = this.getResources().getDrawable(
					this.digitResIds[digit]);
		} else {
			drawable = null;
		}
		return drawable;
	}

	public void setValue(int value) {
		int digitsCount = 0;
		int base = 1;
		// Counts digits. For 1234 the quotients by 1, 10, 100 and 1000 are non-zero and the
		// quotient by 10000 is zero, giving 4 digits. A value of 0 gives no digits and an empty
		// row.
		while (value / base != 0) {
			++digitsCount;
			base *= 10;
		}
		final int[] digits = new int[digitsCount];
		for (int i = 0; i < digitsCount; ++i) {
			// Writes value % 10 most-significant first, so 1234 becomes [1, 2, 3, 4].
			digits[digitsCount - 1 - i] = value - value / 10 * 10;
			value /= 10;
		}
		this.loadDrawables(digits);
		this.addSeparators();
		this.maxHeight = 0;
		this.totalWidth = 0;
		for (int j = 0; j < this.drawables.size(); ++j) {
			final Drawable paint = (Drawable) this.drawables.get(j);
			final int width = paint.getIntrinsicWidth();
			final int height = paint.getIntrinsicHeight();
			if (this.maxHeight < height) {
				this.maxHeight = height;
			}
			this.totalWidth += width;
		}
		// The content size may have changed, so the view is remeasured as well as redrawn.
		this.requestLayout();
		this.invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		int offset = 0;
		for (int i = 0; i < this.drawables.size(); ++i) {
			final Drawable paint = (Drawable) this.drawables.get(i);
			final int width = paint.getIntrinsicWidth();
			final int height = paint.getIntrinsicHeight();
			final int init_y = (this.getHeight() - height) / 2;
			// Bounds are set right before each draw because drawables are shared between
			// positions; each one is centred vertically.
			paint.setBounds(offset, init_y, offset + width, init_y + height);
			paint.draw(canvas);
			offset += width;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = 0;
		int height = 0;
		// 1073741824 is MeasureSpec.EXACTLY. In any other mode the width is the digit row's width,
		// capped at the size offered when the mode is AT_MOST.
		if (widthMode == 1073741824) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(widthSize, this.totalWidth);
		} else {
			width = this.totalWidth;
		}
		if (heightMode == 1073741824) {
			height = heightSize;
		} else {
			// Outside EXACTLY the height is the tallest drawable, with no AT_MOST cap.
			height = this.maxHeight;
		}
		this.setMeasuredDimension(width, height);
	}
}
