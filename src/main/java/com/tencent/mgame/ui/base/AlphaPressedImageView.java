/*
 * Fades an ImageView's image while it is pressed. setPressed lowers the image alpha to
 * pressedAlpha on press and restores it to full opacity on release, then lets the base view record
 * the pressed state.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlphaPressedImageView extends ImageView {
	public static int[] pressedStates;
	/**
	 * Image alpha on the 0–255 scale applied while pressed; the constructors set it to 128, about
	 * half opacity.
	 */
	private int pressedAlpha;

	static {
		// android.R.attr.state_pressed, android.R.attr.state_enabled
		AlphaPressedImageView.pressedStates = new int[] { 16842919, 16842910 };
	}

	public AlphaPressedImageView(final Context context) {
		super(context);
		this.pressedAlpha = 128;
	}

	public AlphaPressedImageView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		this.pressedAlpha = 128;
	}

	public AlphaPressedImageView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		this.pressedAlpha = 128;
	}

	@Override
	public void setPressed(final boolean pressed) {
		if (pressed) {
			this.setAlpha(this.pressedAlpha);
		} else {
			this.setAlpha(255);
		}
		super.setPressed(pressed);
	}
}
