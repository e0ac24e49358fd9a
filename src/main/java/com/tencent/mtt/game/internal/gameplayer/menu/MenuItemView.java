/*
 * An image button of the floating menu that sizes itself square and can draw a small red dot in
 * one top corner, chosen by which half of the anchor's bounds the view sits in.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class MenuItemView extends ImageView {

	final MenuButtonsView owner;

	private String label = null;
	private int buttonSize;
	private volatile boolean showDot;
	private Paint dotPaint = new Paint();

	public MenuItemView(MenuButtonsView owner, Activity activity) {
		super(activity);
		this.owner = owner;
		// Uses the menu's main-button size until setButtonSize is called.
		this.buttonSize = owner.buttonSize;
		setWillNotDraw(false);
	}

	public String getLabel() {
		return this.label;
	}

	public void setButtonSize(int size) {
		this.buttonSize = size;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				size, size);
		setLayoutParams(params);
	}

    public void setLabel(String label) {
        this.label = label;
    }

	public void setShowDot(boolean show) {
		showDot = show;
		// postInvalidate lets the dot be toggled from a thread other than the UI thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showDot) {
			float cx, cy;
			// Example: a 100 px button gets its dot centred at (14, 14) when right of the middle,
			// else at (85, 14).
			if (ViewPosition.getX(this) > owner.anchor.getBounds().width() / 2) {
				cx = (int) (buttonSize * 0.146);
				cy = (int) (buttonSize * 0.146);
			} else {
				cx = (int) (buttonSize - buttonSize * 0.146);
				cy = (int) (buttonSize * 0.146);
			}

			dotPaint.setColor(Color.RED);
			dotPaint.setAntiAlias(true);
			canvas.drawCircle(cx, cy, DeviceUtils.dp2px(3), dotPaint);
		}
	}
}
