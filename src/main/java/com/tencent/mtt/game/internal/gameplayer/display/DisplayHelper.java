package com.tencent.mtt.game.internal.gameplayer.display;

import android.content.res.Configuration;
import android.view.View;

import com.tencent.mtt.game.api.DisplayController;
import com.tencent.mtt.game.api.SizeListener;
import com.tencent.mtt.log.access.Logs;

/**
 * Display mode of the player view: 0 normal, 1 windowed by the host, 2 minimised. Each change is
 * told to the listener as (old mode, new mode). It also keeps the host's orientation and full
 * screen in force across configuration changes, and the layout type that the ad policy asks for
 * (2 full screen, 3 with a bottom banner).
 */
public class DisplayHelper {
	private final View view;
	private final DisplayController controller;
	private final SizeListener listener;
	public int mode = 0;
	private int layoutType = 2;

	public DisplayHelper(View view, DisplayController controller, SizeListener listener) {
		this.view = view;
		this.controller = controller;
		this.listener = listener;
	}

	/** The game fills the screen without system bars, unless it is minimised. */
	public boolean isImmersive() {
		return mode != 2;
	}

	public void setMode(int newMode) {
		if (newMode == mode) {
			return;
		}
		int oldMode = mode;
		mode = newMode;
		Logs.d("GamePlayerDisplay", "setMode " + oldMode + " -> " + newMode);
		if (listener != null) {
			listener.onSizeChanged(oldMode, newMode);
		}
	}

	public void setLayoutType(int type) {
		if (layoutType != type) {
			layoutType = type;
			view.requestLayout();
		}
	}

	/** Re-applies the host's orientation and, for a full-screen layout, full screen. */
	public void onOrientationChanged(int orientation) {
		Logs.d("GamePlayerDisplay", "orientation " + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
		if (controller != null && controller.getActivity() != null) {
			controller.reapplyOrientation();
			if (layoutType == 2 && mode != 2) {
				controller.applyFullscreen(controller.getActivity(), 2);
			}
		}
	}
}
