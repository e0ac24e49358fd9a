package com.tencent.mtt.game.internal.gameplayer.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One ad creative as the player places it: its own size, kept in proportion on screen, and a
 * hook for the moment it is shown.
 */
public abstract class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public abstract int getAdWidth();

	public abstract int getAdHeight();

	/** Called once the ad is on screen (an impression). */
	public abstract void onShow();
}
