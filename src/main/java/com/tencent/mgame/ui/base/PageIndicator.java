/*
 * Draws a centred row of dots, one per page of the attached ViewPager, with the selected page's
 * dot using the checked drawable. The constructor registers the indicator as the pager's
 * page-change listener, so onPageSelected stores the new page and triggers a redraw. The page
 * count is read from the pager on every draw.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
	private Paint paint;
	private ViewPager viewPager;
	public Drawable checkedDrawable;
	public Drawable uncheckedDrawable;
	private final int itemWidth;
	private final int itemHeight;
	private int spacing;
	private int currentPage;

	public PageIndicator(final Context context, final int width,
			final int height, final ViewPager forPager) {
		super(context);

		this.checkedDrawable = context.getResources().getDrawable(
				R.drawable.gallery_indicator_checked);
		this.uncheckedDrawable = context.getResources().getDrawable(
				R.drawable.gallery_indicator_unchecked);
		this.itemWidth = width;
		this.itemHeight = height;
		// Gap between dots: 8dp converted to pixels.
		this.spacing = AndroidResources.dpToPx(8.0F);

		this.setWillNotDraw(false);

		this.viewPager = forPager;
		this.viewPager.setOnPageChangeListener(this);
	}

	public int getPageCount() {
		return this.viewPager.getPageCount();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		this.invalidate();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state, int detail) {

	}
	
	public int getCurrentPage(){
		return this.currentPage;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final int pageCount = this.getPageCount();
		// With no pages nothing is drawn, and no canvas save is left open.
		if (pageCount == 0) {
			return;
		}
		final int saveCount = canvas.save();
		final int currentPage = this.getCurrentPage();
		// Cancels the scroll offset already applied to the canvas, so the dots stay in place if
		// the view is scrolled.
		canvas.translate(this.getScrollX(), this.getScrollY());
		if (this.paint == null) {
			this.paint = new Paint();
		}
		if (this.checkedDrawable != null && this.uncheckedDrawable != null) {
			// Indicators are centered horizontally as a single row
			final int totalWidth = pageCount * this.itemWidth + (pageCount - 1)
					* this.spacing;
			// E.g. 3 pages, itemWidth 10, spacing 16: totalWidth = 30 + 32 = 62, so in a
			// 100px-wide view the dots start at 19, 45 and 71.
			int left = (this.getWidth() - totalWidth) / 2;
			for (int i = 0; i < pageCount; ++i) {
				// Each dot is centred vertically in the view.
				final int top = (this.getHeight() - this.itemHeight) / 2;
				if (currentPage == i) {
					this.checkedDrawable.setBounds(left, top, left + this.itemWidth,
	                        top + itemHeight);
					this.checkedDrawable.draw(canvas);
				} else {
					this.uncheckedDrawable.setBounds(left, top,
							left + this.itemWidth, top + itemHeight);
					this.uncheckedDrawable.draw(canvas);
				}
				left += this.itemWidth + this.spacing;
			}
		}
		canvas.restoreToCount(saveCount);
	}
}
