/*
 * The constructor builds a dimmed cover with an empty white panel centred on it. bind fills the
 * panel from one order, and show attaches the cover and takes focus. The coupon rows, the
 * no-coupon row and the current selection are shared by bind, select and onClick; bind resets
 * them, so it can be called again. The confirm button, the close icon and the back key all end in
 * finish, which detaches the view and calls the callback at most once per view.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.game.internal.resources.CouponColors;
import com.tencent.mtt.game.internal.resources.PlayerResources;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms an order the pay server created with coupons or coins on hand: shows what the order
 * costs and what the player holds, lets the player pick one coupon (or none), and reports the
 * choice (onResult: whether a recharge is still needed, and the coupon) or a close (onDone).
 * It lies over the game as a view on the activity's decor view.
 */
class ConfirmPayView extends FrameLayout implements View.OnClickListener {

	/**
	 * Black with alpha 197 of 255, so the game stays faintly visible beneath.
	 */
	private static final int COVER_COLOR = Color.argb(197, 0, 0, 0);
	/**
	 * onClick tells the fixed controls apart by these ids. Coupon rows carry no id and are
	 * recognised by their PaymentCoupon tag instead.
	 */
	private static final int CONFIRM_ID = 0x2001;
	private static final int CLOSE_ID = 0x2002;
	private static final int NO_COUPON_ID = 0x2003;

	private final Activity activity;
	private final ReceiptCallback callback;
	private final LinearLayout panel;
	/**
	 * Holds every coupon row plus the no-coupon row, so when coupons exist it has one more entry
	 * than coupons.
	 */
	private final List<TextView> couponRows = new ArrayList<TextView>();
	private final List<PaymentCoupon> coupons = new ArrayList<PaymentCoupon>();
	private OrderResponse order;
	private PaymentCoupon selected;
	/**
	 * Set by the first finish, so a confirm followed by a back press cannot detach the view or
	 * call the callback twice.
	 */
	private boolean finished;

	ConfirmPayView(Activity activity, ReceiptCallback callback) {
		super(activity);
		this.activity = activity;
		this.callback = callback;
		setBackgroundColor(COVER_COLOR);
		// Touches do not reach the game below.
		setClickable(true);
		// Needed so the requestFocus in show succeeds and dispatchKeyEvent receives the back key.
		setFocusableInTouchMode(true);

		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		int padding = DeviceUtils.dp2px(16);
		panel.setPadding(padding, padding, padding, padding);
		// The width is the smaller of dp2px(320) and the screen width less both paddings. For
		// example, with dp2px(320)=960, a width of 1080 and padding 48, the result is min(960,
		// 984)=960.
		LayoutParams panelParams = new LayoutParams(Math.min(DeviceUtils.dp2px(320),
				DeviceUtils.getScreenWidth() - 2 * padding), ViewGroup.LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.CENTER;
		addView(panel, panelParams);
	}

	/** Fills the view with the order; payInfo is the game's description of what is bought. */
	void bind(OrderResponse order, String payInfo) {
		this.order = order;
		// Clears the rows and selection of any earlier bind, so that select and onClick see only
		// this order.
		panel.removeAllViews();
		couponRows.clear();
		coupons.clear();
		selected = null;

		FrameLayout header = new FrameLayout(activity);
		header.addView(text("确认支付", 18, Color.BLACK), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
		ImageView close = new ImageView(activity);
		close.setId(CLOSE_ID);
		close.setImageDrawable(ResourceHelper.getInstance().getDrawable(PlayerResources.playerConfirmPayClose));
		close.setOnClickListener(this);
		int closeSize = DeviceUtils.dp2px(24);
		header.addView(close, new LayoutParams(closeSize, closeSize, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
		panel.addView(header);

		if (payInfo != null && payInfo.length() > 0) {
			panel.addView(text(payInfo, 14, Color.DKGRAY));
		}
		panel.addView(text("需支付：" + order.payAmount + " " + order.goodsDesc, 15, Color.BLACK));
		panel.addView(text("余额：" + order.coinCount + " " + order.goodsDesc, 14, Color.DKGRAY));

		// Adds one row per couponMap entry, in the map's iteration order. The tag lets onClick and
		// select find the row's coupon.
		for (Object value : order.couponMap.values()) {
			PaymentCoupon coupon = (PaymentCoupon) value;
			TextView row = text(coupon.couponName + "  -" + coupon.coin + " " + coupon.coinUnit, 14,
					colorOf(CouponColors.generalTextColor, Color.BLACK));
			row.setTag(coupon);
			row.setOnClickListener(this);
			couponRows.add(row);
			coupons.add(coupon);
			panel.addView(row);
		}
		// The no-coupon row appears only when there is something to decline.
		if (!coupons.isEmpty()) {
			TextView none = text("不使用代金券", 14, Color.BLACK);
			none.setId(NO_COUPON_ID);
			none.setOnClickListener(this);
			couponRows.add(none);
			panel.addView(none);
		}

		TextView confirm = text("确定", 16, Color.WHITE);
		confirm.setId(CONFIRM_ID);
		confirm.setGravity(Gravity.CENTER);
		GradientDrawable button = new GradientDrawable();
		button.setColor(Color.parseColor("#02c8b3"));
		button.setCornerRadius(DeviceUtils.dp2px(4));
		confirm.setBackgroundDrawable(button);
		confirm.setOnClickListener(this);
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceUtils.dp2px(40));
		confirmParams.topMargin = DeviceUtils.dp2px(16);
		panel.addView(confirm, confirmParams);
		// Starts with no coupon chosen, so only the no-coupon row is highlighted.
		select(null);
	}

	/** Adds the view over everything in root and takes the keys. */
	void show(FrameLayout root) {
		// Added last, so it is drawn over root's other children and takes their touches.
		root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		requestFocus();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == CONFIRM_ID) {
			finish(true);
		} else if (v.getId() == CLOSE_ID) {
			finish(false);
		} else if (v.getId() == NO_COUPON_ID) {
			select(null);
		} else if (v.getTag() instanceof PaymentCoupon) {
			select((PaymentCoupon) v.getTag());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is consumed on both down and up so it never reaches the activity. It closes
		// only on up, so one press finishes once.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				finish(false);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void select(PaymentCoupon coupon) {
		selected = coupon;
		int normal = colorOf(CouponColors.normalBgColor, Color.TRANSPARENT);
		int chosen = colorOf(CouponColors.selectBgColor, Color.LTGRAY);
		for (TextView row : couponRows) {
			// With null, only the row with NO_COUPON_ID lights up. Otherwise rows match by tag
			// identity, and the untagged no-coupon row stays normal.
			boolean on = coupon == null ? row.getId() == NO_COUPON_ID : row.getTag() == coupon;
			row.setBackgroundColor(on ? chosen : normal);
		}
	}

	/** Confirm reports the choice; close cancels. Either way the view goes away once. */
	private void finish(boolean confirmed) {
		if (finished) {
			return;
		}
		finished = true;
		// The view is removed before the callback runs, so the callback can show something else
		// without this cover on top.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (confirmed) {
			// A missing order counts as needing no recharge.
			callback.onResult(order != null && order.hasRecharge(), selected);
		} else {
			callback.onDone();
		}
	}

	private TextView text(String text, int sizeDp, int color) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
		view.setTextColor(color);
		int padding = DeviceUtils.dp2px(6);
		view.setPadding(0, padding, 0, padding);
		return view;
	}

	private static int colorOf(String name, int fallback) {
		int color = ResourceHelper.getInstance().getColor(name);
		// A stored colour of 0 is treated as missing, so a defined transparent value also falls
		// back.
		return color != 0 ? color : fallback;
	}
}
