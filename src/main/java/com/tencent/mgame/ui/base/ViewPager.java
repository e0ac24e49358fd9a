/*
 * Keeps adapter objects for a window of pages around currentItem and lays them out in one long
 * strip that is scrolled with scrollTo. Any change of page, data or limit goes through populate,
 * which destroys objects outside the window and instantiates missing ones between startUpdate and
 * finishUpdate. onLayout places each child at its position times stride() and snaps the scroll to
 * the current page when idle. onInterceptTouchEvent and onTouchEvent share the drag fields: a drag
 * starts past the slop, moves the scroll, and on release picks a target page.
 * setCurrentItemInternal then runs the scroller, which computeScroll drives until it snaps and
 * reports idle.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Horizontal pager over a PagerAdapter. A page is as wide as the pager inside its padding (getClientWidth()),
 * pages sit side by side with a margin (setPageMargin(int), may be negative so that neighbours overlap), and
 * only the pages within the offscreen limit (setOffscreenPageLimit(int)) of the current one exist. A drag moves the
 * pages; on release the pager settles on the nearest page, or the next one after a fling.
 */
public class ViewPager extends ViewGroup {
    /**
     * Scroll states, reported through onPageScrollStateChanged.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** What getItemPosition returns for an object that is gone from the adapter. */
    private static final int POSITION_NONE = -2;

    /**
     * An adapter object and the position it stands for; onLayout matches child views to it with
     * isViewFromObject.
     */
    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter adapter;
    /**
     * Objects currently held for pages; lookups scan the whole list.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private int currentItem;
    private int pageMargin;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener pageChangeListener;
    private PageTransformer pageTransformer;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean unableToDrag;
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * A change and an invalidation are handled the same way.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledPagingTouchSlop();
        // The fling threshold is four times the platform minimum fling velocity.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            // Old pages are destroyed between startUpdate and finishUpdate, and the list is then
            // cleared so no old object stays.
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this, currentItem);
            items.clear();
        }
        this.adapter = adapter;
        // A new adapter starts at page 0 with the scroll at 0.
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Space between pages in px; negative values make neighbouring pages overlap.
     */
    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    /**
     * How many pages are kept on each side of the current one (at least 1).
     */
    public void setOffscreenPageLimit(int limit) {
        // For example, 0 and -3 both give 1; pages are built or dropped at once.
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    /**
     * Width of a page: the pager's width inside its padding. Transformer positions use it as
     * their unit.
     */
    public int getClientWidth() {
        // This is 0 before measurement and can be negative with large padding, so callers check it
        // before dividing by it or using it as a size.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The current page.
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Whether the page under the touch can scroll itself by dx, in which case the drag is left to
     * it. Subclasses return false to keep every horizontal drag for the pager.
     */
    protected boolean canChildScroll(float dx, float dy) {
        // Children sit in content coordinates, so the scroll is added to the down point.
        View child = childAt(downX + getScrollX(), downY + getScrollY());
        // dx > 0 (finger moving right) asks whether the child can still scroll toward its start
        // (-1).
        return child != null && dx != 0 && child.canScrollHorizontally(dx > 0 ? -1 : 1);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The transformer is applied at once to the pages that exist.
        pageTransformer = transformer;
        transformPages();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    private int stride() {
        // Distance between the left edges of neighbouring pages; for example, client width 1000
        // and margin -100 give 900.
        return getClientWidth() + pageMargin;
    }

    private View childAt(float x, float y) {
        // The scan runs from the last child, so where pages overlap, the one drawn on top wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Drops pages the adapter no longer has (POSITION_NONE), moves the others, and builds what is
     * missing around the current page.
     */
    private void dataSetChanged() {
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            // POSITION_NONE removes the page and a non-negative value moves it; any other negative
            // value keeps the old position.
            int newPosition = adapter.getItemPosition(ii.object);
            if (newPosition == POSITION_NONE) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            } else if (newPosition >= 0) {
                ii.position = newPosition;
            }
        }
        adapter.finishUpdate(this, currentItem);
        int count = adapter.getCount();
        // For example, shrinking from 5 to 3 pages with currentItem 4 gives 2; an empty adapter
        // gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        populate();
        // The scroll is fixed only once a positive page stride exists, that is, after measurement.
        if (stride() > 0) {
            scrollTo(currentItem * stride(), 0);
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // For example, currentItem 3, limit 1 and 10 pages keep pages 2 to 4, and currentItem 0
        // keeps 0 to 1. With 0 pages, end is -1 and nothing is built.
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = Math.min(count - 1, currentItem + offscreenPageLimit);
        adapter.startUpdate(this);
        // Pages outside the window are destroyed before missing ones are built.
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                adapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                Object object = adapter.instantiateItem(this, position);
                // An adapter that has nothing for a position gives null; nothing is kept for it.
                if (object != null) {
                    ItemInfo ii = new ItemInfo();
                    ii.object = object;
                    ii.position = position;
                    items.add(ii);
                }
            }
        }
        ItemInfo current = infoForPosition(currentItem);
        // The adapter is told the current page even when it has no object for it (null).
        adapter.setPrimaryItem(this, currentItem, current == null ? null : current.object);
        adapter.finishUpdate(this, currentItem);
        requestLayout();
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Out-of-range requests land on the nearest page; for example, -2 gives 0.
        item = Math.max(0, Math.min(count - 1, item));
        // populate runs every time, but onPageSelected is sent only when the index changes.
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        int destX = item * stride();
        if (smoothScroll && stride() > 0) {
            int dx = destX - getScrollX();
            // The duration is 200 ms plus half the distance, capped at 600 ms: dx 500 gives 450
            // ms, and dx 1200 gives 600 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, 200 + Math.abs(dx) / 2));
            setScrollState(SCROLL_STATE_SETTLING);
            // computeScroll advances the scroller frame by frame.
            postInvalidateOnAnimation();
        } else {
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (changed && pageChangeListener != null) {
            pageChangeListener.onPageSelected(item);
        }
    }

    private void setScrollState(int state) {
        // The listener hears only real transitions, with the state that was left.
        if (state != scrollState) {
            int previous = scrollState;
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state, previous);
            }
        }
    }

    private void transformPages() {
        int width = getClientWidth();
        if (pageTransformer == null || width <= 0) {
            return;
        }
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, client width 1000, a child left at 2000 and scroll 1500 give 0.5; a
            // page aligned with the scroll gets 0.
            pageTransformer.transformPage(child, (float) (child.getLeft() - scrollX) / (float) width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers; each child is sized exactly to the area inside the
        // padding.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = Math.max(0, getClientWidth());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that matches no held object is not positioned.
            ItemInfo ii = infoForChild(child);
            if (ii == null) {
                continue;
            }
            // For example, width 1000 and margin 20 put page 2 at paddingLeft + 2040.
            int left = getPaddingLeft() + ii.position * (width + pageMargin);
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + height);
        }
        // The snap happens only when idle, so a layout during a drag or settle does not make the
        // pages jump.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(currentItem * stride(), 0);
        }
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
        int stride = stride();
        if (pageChangeListener != null && stride > 0) {
            // For example, l 2500 and stride 1000 give page 2, offset 0.5 and 500 px.
            int position = l / stride;
            int offsetPixels = l - position * stride;
            pageChangeListener.onPageScrolled(position, (float) offsetPixels / (float) stride, offsetPixels);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            scrollTo(currentItem * stride(), 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private boolean startDragIfNeeded(float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        // With a slop of 16, dx 20 and dy 5 start a drag, while dx 5 and dy 20 give up the gesture
        // until the next down.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            // A child that can scroll keeps the gesture, and unableToDrag stops further attempts
            // until the next down.
            if (canChildScroll(dx, dy)) {
                unableToDrag = true;
                return false;
            }
            dragging = true;
            lastX = x;
            setScrollState(SCROLL_STATE_DRAGGING);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (Math.abs(dy) > touchSlop) {
            unableToDrag = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                unableToDrag = false;
                dragging = false;
                if (scrollState == SCROLL_STATE_SETTLING) {
                    // A touch during settling catches the pages where they are.
                    scroller.abortAnimation();
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    startDragIfNeeded(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    unableToDrag = false;
                }
                break;
        }
        // Velocity is tracked here too, so moves made before the drag starts count toward the
        // fling.
        trackVelocity(ev);
        // Returning true takes the following events away from the children.
        return dragging;
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An empty pager does not take touches, so they can go to other views.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                unableToDrag = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    dragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                // Taking the down is what makes the following events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    startDragIfNeeded(ev.getX(), ev.getY());
                }
                if (dragging) {
                    float x = ev.getX();
                    // The drag is kept between the first and the last page; for example, 5 pages
                    // with stride 1000 give 0 to 4000.
                    int maxScroll = Math.max(0, (adapter.getCount() - 1) * stride());
                    // lastX - x is positive when the finger moves left, so the scroll grows.
                    int scrollX = (int) Math.max(0, Math.min(maxScroll, getScrollX() + lastX - x));
                    lastX = x;
                    scrollTo(scrollX, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int stride = stride();
                    float pageOffset = stride > 0 ? (float) getScrollX() / (float) stride : currentItem;
                    int target;
                    // Fast to the left goes to the page after the one under the scroll, fast to
                    // the right goes to that page, and otherwise the nearest page is chosen. At
                    // pageOffset 2.3 this gives 3, 2 and 2; at 2.7 a slow release gives 3.
                    if (velocity < -minFlingVelocity) {
                        target = (int) Math.floor(pageOffset) + 1;
                    } else if (velocity > minFlingVelocity) {
                        target = (int) Math.floor(pageOffset);
                    } else {
                        target = Math.round(pageOffset);
                    }
                    endDrag();
                    // setCurrentItemInternal clamps, so a target past the last page ends on the
                    // last page.
                    setCurrentItemInternal(target, true);
                } else {
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    // A cancelled drag settles back on the current page.
                    setCurrentItemInternal(currentItem, true);
                } else {
                    endDrag();
                }
                return true;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        unableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Page events of a ViewPager. onPageScrollStateChanged gets the new and the previous scroll state
     * (ViewPager.SCROLL_STATE_*).
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state, int previousState);
    }

    /**
     * Called for every page as the pager scrolls. position is the page's left edge relative to the
     * scroll position, in units of the page width (ViewPager.getClientWidth()).
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
