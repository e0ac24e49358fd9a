/*
 * A rounded minimize label that grows from nothing to its full width and shrinks back.
 * requestExpand and requestFold drive a four-state machine in setStatus; each accepted move starts
 * a 600 ms width animation whose updates set currentWidth and redraw, and whose end or cancel
 * posts message 1 so handleMessage moves to EXPANDED or FOLDED. onDraw paints the background at
 * currentWidth on the chosen side while animating, and over the whole view otherwise. Call
 * setIconSize before setSide, since the padding and widths use iconSize.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.tencent.mtt.game.base.impl.ResourceHelper;

public class MinimizeTips extends TextView implements Handler.Callback {

	/**
	 * Starts FOLDED, so the first accepted request is an expand.
	 */
	public int status = MinimizeState.FOLDED;
	public int side = MinimizeSide.RIGHT;

	/**
	 * 状态展开状态
	 * 
	 * 收起状态
	 */
	public static class MinimizeState {
		static final int FOLDED = 1;
		static final int FOLDING = 2;
		static final int EXPANDED = 3;
		static final int EXPANDING = 4;
	}

	/**
	 * 显示在左侧或右侧
	 * 
	 */
	public static class MinimizeSide {
		static final int RIGHT = 1;
		static final int LEFT = 2;
	}

	/**
	 * Accepted moves are FOLDED to EXPANDING, EXPANDING to EXPANDED, EXPANDED to FOLDING and
	 * FOLDING to FOLDED; any other request, repeats included, is ignored.
	 */
	public void setStatus(int status) {
		if (status == MinimizeState.EXPANDING) {
			// an expand action
			// right now must be folded
			if (this.status == MinimizeState.FOLDED) {
				this.status = status;
				startExpand();
			}
		} else if (status == MinimizeState.EXPANDED) {
			// expand action done
			if (this.status == MinimizeState.EXPANDING) {
				this.status = status;
				onExpanded();
			}
		} else if (status == MinimizeState.FOLDING) {
			// a fold action
			// right now must be expanded
			if (this.status == MinimizeState.EXPANDED) {
				this.status = status;
				startFold();
			}
		} else if (status == MinimizeState.FOLDED) {
			if (this.status == MinimizeState.FOLDING) {
				this.status = status;
				onFolded();
			}
		}
	}

	public MinimizeCallback callback;

	public void setCallback(MinimizeCallback callback) {
		this.callback = callback;
	}

	protected void onExpanded() {
		// Dropped once done; each expand or fold builds its own animator.
		animator = null;
		if (callback != null) {
			callback.onExpandEnd();
		}
		invalidate();
	}

	protected void startExpand() {
		if (callback != null) {
			callback.onExpandStart();
		}
		animateWidth(0, expandedWidth);
	}

	private void animateWidth(int from, int to) {
		// Both listeners report back to this view, the updater through currentWidth and the end
		// listener through the handler.
		ValueAnimator anim = ValueAnimator.ofFloat(from, to);
		anim.setDuration(600);
		anim.setEvaluator(new FloatEvaluator());
		anim.setInterpolator(new DecelerateInterpolator(2));
		anim.addListener(new MinimizeAnimListener(this));
		anim.addUpdateListener(new MinimizeUpdateListener(this));
		animator = anim;
		anim.start();
	}

	public void setIconSize(int size) {
		iconSize = size;
		// Full width is the text width plus the icon, half an icon, 2 px and padding on both
		// sides, e.g. 120 + 40 + 20 + 2 + 16 = 198 px; the text must be set first.
		expandedWidth = (int) getPaint().measureText(getText().toString())
				+ iconSize + 2 + (iconSize/2) + (textLeftPadding * 2);
		currentWidth = iconSize;
	}

	public void setSide(int side) {
		// change layout direction
		if (side == MinimizeSide.RIGHT) {
			setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// Keeps the text clear of the icon end of the view by iconSize plus the text padding.
			setPadding(0, 0, iconSize + textLeftPadding, 0);
		} else if (side == MinimizeSide.LEFT) {
			setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			setPadding(iconSize + textLeftPadding, 0, 0, 0);
		}
		this.side = side;
	}

	protected void onFolded() {
		animator = null;
		if (callback != null) {
			callback.onFoldEnd();
		}
	}

	protected void startFold() {
		if (callback != null) {
			callback.onFoldStart();
		}
		animateWidth(expandedWidth, 0);
	}

	private int iconSize;
	private int expandedWidth;
	/**
	 * Half-transparent black, as ARGB.
	 */
	private int backgroundColor = 0x80000000;
	private Paint paint = new Paint();
	private RectF bounds = new RectF();
	int currentWidth;
	/**
	 * Field initialisers run after the TextView constructor returns, so this resource is read
	 * before the constructor body.
	 */
	private int textLeftPadding = ResourceHelper.getInstance().getDimension("game_player_min_tips_text_left_padding");
	ValueAnimator animator;
	Handler handler;

	public MinimizeTips(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		// The handler calls back into handleMessage on the main thread.
		handler = new Handler(Looper.getMainLooper(), this);
		paint.setAntiAlias(true);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getInstance().getDimension("game_player_min_tips_text_size"));
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		setText(ResourceHelper.getInstance().getString("game_player_minimize_text"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (status == MinimizeState.EXPANDING || status == MinimizeState.FOLDING) {
			// Below one icon width the background is not drawn, and a fold cancels its animator so
			// the listener ends the fold early.
			if (currentWidth >= iconSize) {
				paint.setColor(backgroundColor);
				if (side == MinimizeSide.RIGHT) {
					bounds.set(getWidth() - currentWidth, 0, getWidth(),
							getHeight());
				} else if (side == MinimizeSide.LEFT) {
					bounds.set(0, 0, currentWidth, getHeight());
				}
				canvas.drawRoundRect(bounds, iconSize / 2, iconSize / 2, paint);
			} else if (status == MinimizeState.FOLDING) {
				if (animator != null) {
					animator.cancel();
				}
			}
			// Text is clipped to the background area so it shows only inside the shape as it
			// grows.
			canvas.save();
			canvas.clipRect(bounds);
			if (side == MinimizeSide.RIGHT) {
				bounds.set(getWidth() - currentWidth, 0, getWidth(),
						getHeight());
			} else if (side == MinimizeSide.LEFT) {
				bounds.set(0, 0, currentWidth, getHeight());
			}
			super.onDraw(canvas);
			canvas.restore();
		} else {
			// Settled states fill the whole view with the rounded background.
			paint.setColor(backgroundColor);
			// bounds will represent widget bounds
			bounds.set(0, 0, getWidth(), getHeight());
			canvas.drawRoundRect(bounds, iconSize / 2, iconSize / 2, paint);
			super.onDraw(canvas);
		}
	}

	public int getSide() {
		return side;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			if (status == MinimizeState.FOLDING) {
				setStatus(MinimizeState.FOLDED);
			} else if (status == MinimizeState.EXPANDING) {
				setStatus(MinimizeState.EXPANDED);
			}
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing for a
		// plain Handler.
		return false;
	}

	public int getExpandedWidth() {
		return expandedWidth;
	}

	public int getIconSize() {
		return iconSize;
	}

	public void requestExpand() {
		setStatus(MinimizeState.EXPANDING);
	}

	public void requestFold() {
		setStatus(MinimizeState.FOLDING);
	}
}
