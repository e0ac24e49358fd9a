/*
 * Fades a whole TextView to about half opacity while pressed and back to fully opaque on release,
 * after the base view has recorded the pressed state.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaPressedTextView extends TextView {
	private int pressedAlpha;

	public AlphaPressedTextView(final Context context) {
		super(context);
		this.pressedAlpha = 128;
	}

	public AlphaPressedTextView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		this.pressedAlpha = 128;
	}

	public AlphaPressedTextView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.pressedAlpha = 128;
	}

	@Override
	public void setPressed(final boolean pressed) {
		super.setPressed(pressed);
		if (pressed) {
			// View alpha is a 0–1 float, so the 0–255 value is scaled: 128 / 255 ≈ 0.502.
			this.setAlpha(this.pressedAlpha / 255.0f);
		} else {
			this.setAlpha(1.0f);
		}
	}
}
