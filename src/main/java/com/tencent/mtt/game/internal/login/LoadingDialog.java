/*
 * Shows a full-screen translucent dialog with a dimmed backdrop, a logo above a "Loading..."
 * label, and a looping bounce of the logo. The animation starts 200 ms after the window gains
 * focus, posted through a main-thread handler. The AnimatorSet then restarts itself from its end
 * listener until it is cancelled. Losing focus or dismissing cancels and drops the set. Dismissing
 * also clears pending handler posts, so a queued start or restart does not run afterwards.
 */
package com.tencent.mtt.game.internal.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.impl.ResourceHelper;

public class LoadingDialog extends Dialog {

	private static final int ICON_SIZE = DeviceUtils.dp2px(64);

	private static final int TEXT_MARGIN = DeviceUtils.dp2px(20);

	private TextView loadingText;

	ImageView logoView;

	Handler handler;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		setOwnerActivity((Activity) context);
		// Bound to the main looper, so the delayed start and every restart run on the main thread.
		handler = new Handler(Looper.getMainLooper());
		buildLayout();

	}

	private void buildLayout() {

		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setBackgroundColor(Color.parseColor("#00000000"));

		// 控制dim
		Window window = this.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// 0.8 darkens what lies behind the dialog by 80 %; it only applies once FLAG_DIM_BEHIND is
		// added below.
		windowParams.dimAmount = 0.8f;
		window.setAttributes(windowParams);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Loading text
		loadingText = new TextView(getContext());
		loadingText.setText("Loading...");
		// Fixed ids let the logo's ABOVE rule refer to the label; the two ids must differ.
		loadingText.setId(0x1234);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		loadingText.setTextColor(Color.parseColor("#02c8b3"));
		RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		textParam.topMargin = TEXT_MARGIN;
		layout.addView(loadingText, textParam);

		logoView = new ImageView(getContext());
		logoView.setId(0x1235);

		logoView.setBackgroundDrawable(ResourceHelper.getInstance()
				.getDrawable("game_player_logo"));

		RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(
				ICON_SIZE, ICON_SIZE);
		// The logo sits just above the centered label and is centered horizontally, so the pair
		// stays in the middle of the screen.
		logoParam.addRule(RelativeLayout.ABOVE, loadingText.getId());
		logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(logoView, logoParam);

		this.setContentView(layout);

	}

	/**
	 * Set when startAnimation runs and never reset, so after the first start a later focus gain
	 * schedules no new start.
	 */
	private boolean started;

	AnimatorSet animatorSet;

	void startAnimation() {

		started = true;

		// getTop is only meaningful after layout and reads 0 before it. Despite its name, bottom
		// is the higher point on screen because y grows downward. Example: top 500 px and
		// ICON_SIZE 128 px (64 dp at density 2) give bottom 500 − 64 = 436, so the logo rises by
		// half its size.
		float top = logoView.getTop();
		final float bottom = top - ICON_SIZE * 0.5f;
		ObjectAnimator// bottom --> top
		animatorUp = ObjectAnimator.ofFloat(logoView, "y", new float[] { top,
				bottom });
		animatorUp.setDuration(550).setInterpolator(
				new DecelerateInterpolator());

		// top --> bottom
		ObjectAnimator animatorDown = ObjectAnimator.ofFloat(logoView, "y",
				new float[] { bottom, top });
		animatorDown.setDuration(550).setInterpolator(
				new AccelerateInterpolator());

		// width
		ObjectAnimator animatorWidth1 = ObjectAnimator.ofFloat(logoView,
				"width", new float[] { ICON_SIZE, ICON_SIZE * 1.1f });
		animatorWidth1.setDuration(220).setInterpolator(
				new AccelerateDecelerateInterpolator());
		animatorWidth1.setRepeatCount(1);
		animatorWidth1.setRepeatMode(ValueAnimator.REVERSE);
		// The listener writes each animated value into the layout params and requests layout,
		// which is what resizes the view. Example: at 128 px the width goes to 140.8, truncated to
		// 140, and back again, 220 ms each way, 440 ms in all.
		animatorWidth1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				logoView.getLayoutParams().width = (int) value;
				logoView.requestLayout();
			}
		});

		// Pairs with the first width pulse: the logo squashes to 90 % height while it widens to
		// 110 %.
		ObjectAnimator animatorHeight1 = ObjectAnimator.ofFloat(logoView,
				"height", new float[] { ICON_SIZE, ICON_SIZE * 0.9f });
		animatorHeight1.setDuration(220).setInterpolator(
				new AccelerateDecelerateInterpolator());
		animatorHeight1.setRepeatCount(1);
		animatorHeight1.setRepeatMode(ValueAnimator.REVERSE);
		animatorHeight1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						logoView.getLayoutParams().height = (int) value;
						logoView.requestLayout();
					}
				});

		// Stretches the other way from the first pair: 95 % width and 105 % height.
		ObjectAnimator animatorWidth2 = ObjectAnimator.ofFloat(logoView,
				"width", new float[] { ICON_SIZE, ICON_SIZE * 0.95f });
		animatorWidth2.setDuration(220).setInterpolator(
				new DecelerateInterpolator());
		animatorWidth2.setRepeatCount(1);
		animatorWidth2.setRepeatMode(ValueAnimator.REVERSE);
		animatorWidth2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				logoView.getLayoutParams().width = (int) value;
				logoView.requestLayout();
			}
		});

		ObjectAnimator animatorHeight2 = ObjectAnimator.ofFloat(logoView,
				"height", new float[] { ICON_SIZE, ICON_SIZE * 1.05f });
		animatorHeight2.setDuration(220).setInterpolator(
				new DecelerateInterpolator());
		animatorHeight2.setRepeatCount(1);
		animatorHeight2.setRepeatMode(ValueAnimator.REVERSE);
		animatorHeight2
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						logoView.getLayoutParams().height = (int) value;
						logoView.requestLayout();
					}
				});

		// Start first animation
		animatorSet = new AnimatorSet();

		// Loops the set: each natural end posts a fresh start to the handler instead of restarting
		// inside the callback. The cancelled flag is cleared on every start.
		animatorSet.addListener(new Animator.AnimatorListener() {

			private boolean cancelled;

			@Override
			public void onAnimationStart(Animator animation) {
				cancelled = false;

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled && animatorSet != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								animatorSet.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// AnimatorSet.cancel also calls onAnimationEnd, so this flag is what keeps a
				// cancel from posting another restart.
				cancelled = true;
			}
		});

		// move up, then move down while the width and height pulse
		animatorSet.playTogether(animatorDown, animatorWidth1, animatorHeight1);
		animatorSet.playTogether(animatorUp, animatorHeight2);
		animatorSet.playSequentially(animatorUp, animatorDown);

		try {
			animatorSet.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null or empty text leaves the current label unchanged.
	 */
	public void setLoadingText(String text) {
		if (loadingText != null) {
			if (!TextUtils.isEmpty(text))
				loadingText.setText(text);
		}
	}

	@Override
	public void dismiss() {

		// Cleared first so a pending delayed start or queued restart cannot run after the dialog
		// closes.
		handler.removeCallbacksAndMessages(null);
		if (started) {
			if (animatorSet != null) {
				try {
					animatorSet.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cancelled before nulling, so the listener's cancel flag stops the end callback
				// from restarting the set.
				animatorSet = null;
			}
		}
		super.dismiss();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!started) {
				// Start animation
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						startAnimation();
					}
				}, 200);

			}
		} else {
			// The set is cancelled and dropped while started stays true, so regaining focus later
			// does not start it again.
			if (started) {
				if (animatorSet != null) {
					try {
						animatorSet.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
					animatorSet = null;
				}
			}
		}
	}

}
