/*
 * Builds and animates a floating column of item buttons, each with a text label, around a main
 * button placed at the anchor. Buttons come from addButton or setButtonsData;
 * collectVisibleButtons filters them by the anchor's gift and more-game flags into the visible
 * lists that both layouts read. startExpand and startFold only post messages to a main-looper
 * handler; layoutExpanded clamps the anchor so the column fits, then slides items out and fades
 * labels in, and layoutFolded slides them back. Each layout makes a fresh pendingCounter, ticked
 * twice per item, whose callback posts the done message.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.game.base.impl.ResourceHelper;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.api.menu.data.MenuData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A floating menu that fans item buttons out vertically from a main button at the anchor, with a
 * label beside each button. State changes go through MenuButtonsHandler on the main looper.
 */
public class MenuButtonsView extends RelativeLayout implements
		View.OnClickListener, MenuPresenter {

	private Activity activity;

	/**
	 * data buttons
	 */
	private List buttons;
	private List labels;

	/**
	 * Filled by collectVisibleButtons; index i of each list is used together as one item.
	 */
	private List visibleButtons;
	private List visibleLabels;
	private MenuStateListener stateListener;
	private OnClickListener clickListener;

	/**
	 * Pixel sizes converted from dp; buttonSize is package-visible because MenuItemView takes it
	 * as its default size.
	 */
	int buttonSize = DeviceUtils.dp2px(44);
	private int itemSize = DeviceUtils.dp2px(30);
	private int gap = DeviceUtils.dp2px(11);
	private int itemSpacing = DeviceUtils.dp2px(11);
	private int labelTextSize = DeviceUtils.dp2px(13);
	private int labelPadding = DeviceUtils.dp2px(4);
	private int labelWidth = DeviceUtils.dp2px(150);
	private int labelHeight = itemSize;

	/**
	 * Base step in milliseconds for item durations and delays, and the fixed length of every label
	 * fade.
	 */
	private final long animDuration = 50;

	private MenuState status = MenuState.NONE;

	/**
	 * Setting the current state again does nothing; otherwise the change is logged and the
	 * listener gets the old and new state.
	 */
	void setStatus(MenuState s) {
		if (status != s) {
			Logs.d("GamePlayerMenuBtnsView", "enterStatus: " + status + " - "
					+ s);

			MenuState oldState = status;
			status = s;

			if (stateListener != null) {
				stateListener.onStatusChanged(oldState, s);
			}
		}
	}

	@Override
	public void setStateListener(MenuStateListener listener) {
		this.stateListener = listener;
	}

	private MenuItemView mainButton;

	GameFloatMenu anchor;

	public MenuButtonsView(Activity ctx, GameFloatMenu floatBall) {
		super(ctx);
		this.activity = ctx;
		this.anchor = floatBall;

		handler = new MenuButtonsHandler(this, Looper.getMainLooper());

		buttons = Collections.synchronizedList(new ArrayList());
		labels = Collections.synchronizedList(new ArrayList());

		initMainButton();
	}

	private void animateToPosition(int i, long duration, long delay, int x,
			int y) {
		// Used by layoutFolded: the button slides to (x, y) over duration after delay, while its
		// label fades out in animDuration after the same delay.
		MenuItemView btn = (MenuItemView) visibleButtons.get(i);
		TextView lb = (TextView) visibleLabels.get(i);

		btn.animate().setDuration(duration)
				.setInterpolator(new LinearInterpolator()).translationX(x)
				.translationY(y).setStartDelay(delay).start();
		lb.animate().setDuration(animDuration)
				.setInterpolator(new LinearInterpolator()).alpha(0)
				.setStartDelay(delay).start();
	}

	/**
	 * Replaced by each layout call; listeners tick whichever instance is current when their
	 * animation ends.
	 */
	CompletionCounter pendingCounter;

	/**
	 * The same listener goes on the button and the label animations, so each item ticks the
	 * counter twice, which is why layouts size it at count * 2.
	 */
	private void animateIn(int position, long duration, long delay, int finalY,
			Animator.AnimatorListener listener) {

		MenuItemView btn = (MenuItemView) visibleButtons.get(position);
		TextView lb = (TextView) visibleLabels.get(position);

		btn.setVisibility(View.VISIBLE);
		btn.animate().setDuration(duration).setInterpolator(new LinearInterpolator())
				.translationY(finalY)
				.setStartDelay(0).setListener(listener).start();

		// The label jumps straight to its final row and only fades, while the button slides with
		// no start delay.
		ViewPosition.setY(lb, finalY);
		lb.setVisibility(View.VISIBLE);
		lb.animate().setDuration(animDuration)
				.setInterpolator(new LinearInterpolator()).alpha(1)
				.setStartDelay(delay).setListener(listener).start();
	}

	private void initMainButton() {
		mainButton = new MenuItemView(this, activity);
		mainButton.setOnClickListener(this);
		mainButton.setButtonSize(buttonSize);
		mainButton.setImageBitmap(ResourceHelper.getInstance().getBitmap("game_player_hover"));
	}

	@Override
	public List collectVisibleButtons() {
		// Returns a new list; the visible lists are rebuilt from scratch on every call.
		List result = Collections.synchronizedList(new ArrayList());
		visibleButtons = Collections.synchronizedList(new ArrayList());
		visibleLabels = Collections.synchronizedList(new ArrayList());

		for (int i = 0; i < buttons.size(); i++) {
			MenuItemView b = (MenuItemView) buttons.get(i);
			// An item is left out when its label is gift and showGift is off, or moregame and
			// showMoreGame is off.
			if (anchor.showGift || !"gift".equals(b.getLabel())) {
				// 显示礼包
				if (anchor.showMoreGame || !"moregame".equals(b.getLabel())) {
					// 显示更多游戏
					visibleButtons.add(b);
					visibleLabels.add(labels.get(i));
				}

			}
		}

		result.addAll(visibleButtons);

		return result;
	}

	@Override
	public void setMainId(int id) {
		mainButton.setId(id);
	}

	/** All buttons, shown or not; addButton appends at this position. */
	int getButtonCount() {
		return buttons.size();
	}

	/**
	 * Inserts the button at position but appends its label to labels; the label is single-line,
	 * ellipsized at the end and sized labelWidth by labelHeight.
	 */
	public void addButton(int position, int id, Bitmap bitmap, String text,
			String label) {
		MenuItemView iv = new MenuItemView(this, activity);
		iv.setImageBitmap(bitmap);
		iv.setId(id);
		iv.setLabel(label);
		iv.setOnClickListener(this);
		iv.setButtonSize(itemSize);

		buttons.add(position, iv);

		TextView tv = new TextView(activity);
		tv.setSingleLine();
		tv.setText(text);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setEms(10);

		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);

		tv.setPadding(labelPadding, 0, labelPadding, 0);

		tv.setLayoutParams(new RelativeLayout.LayoutParams(labelWidth,
				labelHeight));

		labels.add(tv);
	}

	@Override
	public void setButtonsData(MenuData data) {

		// Inserting at index keeps the data order and puts the new entries ahead of any buttons
		// already added.
		byte index = 0;

		// 放了新的接入的按钮 借用 addButton() 增加
		for (index = 0; index < data.titles.size(); index++) {
			// Each id is offset by 768 before it is set on the view. types, icons and names must
			// be at least as long as titles.
			addButton(index, ((Integer) data.types.get(index)) + 768,
					(Bitmap) data.icons.get(index),
					(String) data.titles.get(index), (String) data.names.get(index));
		}
	}

	Handler handler;

	@Override
	public void startExpand() {
		// Rebuilds the visible lists first so the expand uses the anchor's current flags.
		collectVisibleButtons();
		handler.sendEmptyMessage(MenuButtonsHandler.MSG_START_EXPAND);
	}

	@Override
	public void startFold() {
		// No rebuild here: the fold works on the lists from the last expand.
		handler.sendEmptyMessage(MenuButtonsHandler.MSG_START_FOLD);
	}

	@Override
	public View getView() {
		return this;
	}

	void layoutExpanded() {
		// Starts from an empty container so views from an earlier layout can be added again
		// without already having a parent.
		removeAllViews();

		setVisibility(View.VISIBLE);

		// Height of the full column; with 3 items and the default sizes it is 44 + 3*30 + 2*11 +
		// 11 = 167 dp.
		int maxHeight = buttonSize + itemSize * visibleButtons.size()
				+ itemSpacing * (visibleButtons.size() - 1) + gap;

		boolean showExpandUp;
		boolean showLabelLeft;
		int count = visibleButtons.size();

		// Expands up when the anchor is in the lower half and puts labels on the left when it is
		// in the right half, e.g. y 1200 of bottom 1920 expands up.
		showExpandUp = anchor.getY() > anchor.getBounds().bottom / 2;
		showLabelLeft = anchor.getX() > anchor.getBounds().right / 2;

		int top = anchor.getX();
		int newY = anchor.getY();

		// Going up, an anchor closer to the top than maxHeight is moved down to maxHeight -
		// buttonSize, e.g. 167 - 44 = 123 dp for 3 items.
		if (showExpandUp) {
			// 显示在上方
			if (anchor.getY() < maxHeight) {
				// 此时超出了屏幕顶部
				newY = maxHeight - buttonSize;
				// 不要超出底部
				if (newY > anchor.getBounds().bottom) {
					// If even that passes the bottom, the main button sits one button above the
					// bottom edge.
					newY = anchor.getBounds().bottom - buttonSize;
				}
			}

		} else {
			// Going down, an anchor whose column would pass the bottom is raised so the column
			// ends at the bottom, but not above 0.
			if (anchor.getY() + maxHeight > anchor.getBounds().bottom) {
				// 远了显示在底部
				newY = anchor.getBounds().bottom - maxHeight;
				if (newY < 0) {
					newY = 0;
				}
			}
		}

		// buttons 收拢到左上角并
		anchor.setPosition(top, newY);

		// Top-left of an item centred on the main button: (44 - 30) / 2 = 7 dp inset on each axis.
		int x = top + (buttonSize - itemSize) / 2;
		int y = newY + (buttonSize - itemSize) / 2; // 垂直居中

		// 需要回调两个目标，一个按钮回到位置，一个文字回到位置
		pendingCounter = new CompletionCounter(count * 2,
				new MenuExpandCallback(this));

		ViewPosition.setX(mainButton, top);
		ViewPosition.setY(mainButton, newY);

		int i;

		for (Iterator localIterator = visibleButtons.iterator(); localIterator
				.hasNext();) {
			MenuItemView iv = (MenuItemView) localIterator.next();
			ViewPosition.setX(iv, x);
			ViewPosition.setY(iv, y);
		}

		if (showLabelLeft) {
			// 标签在左边
			for (Iterator localIterator = visibleLabels.iterator(); localIterator
					.hasNext();) {
				TextView tv = (TextView) localIterator.next();
				// Right-aligned text whose right edge meets the item's left edge; every label
				// starts invisible and fades in.
				ViewPosition.setX(tv, x - tv.getLayoutParams().width);
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				ViewPosition.setAlpha(tv, 0);
			}
		} else {
			// 标签在右边
			for (Iterator localIterator = visibleLabels.iterator(); localIterator
					.hasNext();) {
				TextView tv = (TextView) localIterator.next();
				ViewPosition.setX(tv, x + itemSize);
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				ViewPosition.setAlpha(tv, 0);
			}
		}

		// Later addView calls draw on top, so the main button, added last, covers items as they
		// leave it; here item 0, nearest the main button, is added last of the items.
		if (!showExpandUp) {
			for (i = count - 1; i >= 0; i--) {
				addView((View) visibleLabels.get(i));
				addView((View) visibleButtons.get(i));
			}

			// 最后把主按钮加入
			addView(mainButton);

			// 动画进入, 最上方的是0
			ItemAnimationEndListener end = new ItemAnimationEndListener(this);
			// Item i ends at newY + 55 + 41*i dp (44 + 11 + i*(30 + 11)), e.g. rows 55, 96 and 137
			// dp below; durations and label delays grow 50, 100, 150 ms.
			for (i = 0; i < count; i++) {
				// 进入动画的时延根据下标定	动画执行时间要变得更长
				// LinearInterpolator 匀速动画
				animateIn(
						i,
						animDuration * (i + 1),
						animDuration * (i + 1),
						y
								- (buttonSize - itemSize)
								/ 2
								+ buttonSize // 主按钮大小
								+ itemSize * i + gap + itemSpacing * i, end);
			}

		} else // 从下向上展开
		{
			for (i = 0; i < count; i++) {
				addView((View) visibleLabels.get(i));
				addView((View) visibleButtons.get(i));
			}

			// 最后把主按钮加入
			addView(mainButton);

			// 动画进入
			ItemAnimationEndListener end2 = new ItemAnimationEndListener(this);
			// Item i ends at newY - 41 - 41*(count - 1 - i) dp, so the last item sits nearest the
			// main button and has the shortest duration, 50 ms.
			for (i = count - 1; i >= 0; i--) {
				// 顺序相反
				animateIn(
						i,
						animDuration * (count - i),
						animDuration * (count - i),
						y
								+ (buttonSize - itemSize) / 2
								- buttonSize // 主按钮大小
								- itemSize * (count - i - 1) - gap - itemSpacing
								* (count - i - 1), end2);
			}
		}
	}

	void layoutFolded() {
		// x and y below are the item inset on the main button's current position.
		int count = visibleButtons.size();

		int centerX = ((int) ViewPosition.getX(mainButton)) + (buttonSize - itemSize) /2;
		int centerY = ((int) ViewPosition.getY(mainButton)) + (buttonSize - itemSize) /2;

		// animateToPosition sets no listener; animate() returns each view's own
		// ViewPropertyAnimator, which keeps the listener animateIn set, and that ticks this
		// counter.
		pendingCounter = new CompletionCounter(count * 2,
				new FoldEndCallback(this));

		// With no visible buttons nothing animates and this counter gets no ticks.
		if (count > 0) {
			// Item 0 below the centre means the menu opened downward; delays make every button
			// stop at count * 50 ms, e.g. 3 items: durations 150, 100, 50 with delays 0, 50, 100.
			if (ViewPosition.getY((View) visibleButtons.get(0)) > centerY) {
				for (int i = count - 1; i >= 0; i--) {
					animateToPosition(i, animDuration * (i + 1), animDuration
							* (count - i - 1), centerX, centerY);
				}
			} else {
				for (int i = 0; i < count; i++) {
					animateToPosition(i, animDuration * (count - i), animDuration
							* i, centerX, centerY);
				}
			}
		}
	}

	@Override
	public void setButtonDot(String name, boolean show) {
		// Null or empty names are ignored; only the first button with a matching label changes,
		// shown or not.
		if (!TextUtils.isEmpty(name)) {
			MenuItemView item;
			for (Iterator localIterator = buttons.iterator(); localIterator
					.hasNext();) {
				item = (MenuItemView) localIterator.next();
				if (name.equals(item.getLabel())) {
					item.setShowDot(show);
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof MenuItemView) {
			// 点击了就取消red dot
			MenuItemView item = (MenuItemView) v;
			item.setShowDot(false);
		}

		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Replaces this view as the listener on the main button and existing buttons, so their
		// clicks skip onClick; buttons added later still use this view.
		clickListener = l;
		mainButton.setOnClickListener(clickListener);
		for (Iterator localIterator = buttons.iterator(); localIterator
				.hasNext();) {
			MenuItemView mi = (MenuItemView) localIterator.next();
			mi.setOnClickListener(clickListener);
		}
	}

}
