/*
 * Lays out only the visible items of a horizontal list by moving them through a scroll position.
 * Gestures either add to nextX or start the scroller, and then request a layout. onLayout turns
 * the difference between currentX and nextX into a shift dx. It then drops the children that
 * leave, builds new ones at either end from the adapter, and places all of them from
 * displayOffset. The leftmost and rightmost adapter indexes follow each added or removed child,
 * and the true end of the scroll range (maxX) is learned only once the last item is laid out.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.tencent.mgame.AttrIdTable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * A list that lays its items out side by side and scrolls horizontally. Only the items that are
 * on screen exist as children; views that scroll off are kept per view type and handed back to
 * the adapter. A tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** Set by the data observer; the next layout rebuilds the children at the same scroll x. */
    boolean dataChanged = false;

    /** Set once the last item came on screen after a data change. */
    boolean notifiedDataEnd = false;

    GestureDetector gestureDetector;

    private ListAdapter adapter;
    private final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);
    private final Runnable layoutRunnable = new HorizontalLayoutRunnable(this);
    /**
     * Drives flings; while it runs, onLayout takes its current x as nextX.
     */
    private final Scroller scroller;
    /**
     * One queue per adapter view type, indexed by getItemViewType and rebuilt by setAdapter.
     */
    private final List<Queue<View>> recycledViews = new ArrayList<Queue<View>>();
    private int dividerWidth = 0;
    /**
     * Scroll position, in px from the start of the first item, that the children were last laid
     * out for.
     */
    private int currentX;
    /**
     * Scroll position the next layout moves to; onScroll, the scroller and data changes write it.
     */
    private int nextX;
    /**
     * Largest allowed scroll x; it stays Integer.MAX_VALUE until the last item has been laid out,
     * because the total width is unknown before then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Adapter positions of the first and last child; both are -1 when there are no children.
     */
    private int leftViewAdapterIndex;
    private int rightViewAdapterIndex;
    /**
     * Left edge of the first child relative to the left padding; negative while that child is
     * partly scrolled off.
     */
    private int displayOffset;
    /**
     * Whether the current gesture has turned into a horizontal drag; reset on each ACTION_DOWN.
     */
    private boolean scrolling;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener()) {
            private MotionEvent lastEvent;
            private long lastEventTime;
            private int lastAction;

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // An event seen in onInterceptTouchEvent comes again through the touch listener
                // when no child takes it; the detector sees it once.
                if (ev == lastEvent && ev.getEventTime() == lastEventTime && ev.getAction() == lastAction) {
                    return true;
                }
                lastEvent = ev;
                lastEventTime = ev.getEventTime();
                lastAction = ev.getAction();
                return super.onTouchEvent(ev);
            }
        };
        setOnTouchListener(new HorizontalTouchListener(this));
        if (attrs != null) {
            // attrSetD: fadingEdgeLength, divider, requiresFadingEdge, dividerWidth.
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.attrSetD);
            dividerWidth = a.getDimensionPixelSize(3, 0);
            a.recycle();
        }
        initView();
    }

    private void initView() {
        // With -1, fillListRight makes the first added item the left index as well.
        leftViewAdapterIndex = -1;
        rightViewAdapterIndex = -1;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    /**
     * Gap between items in px.
     */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        // Existing children take the new gap at the next layout, when positionChildren spaces
        // them.
        requestLayout();
    }

    /**
     * Friction of flings; higher values stop them sooner.
     */
    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // Views of the old adapter's types are dropped, so none of them is handed to the new
        // adapter's getView.
        recycledViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            // For example, 2 view types give queues 0 and 1; recycleView and recycledView ignore a
            // type outside this range.
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycledViews.add(new LinkedList<View>());
            }
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        // Selection is not tracked: this returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Drops all children and scrolls back to the start.
     */
    void reset() {
        initView();
        // Children removed here are not put into the recycle queues.
        removeAllViewsInLayout();
        requestLayout();
    }

    void clearPressedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
        setPressed(false);
    }

    private void recycleView(int adapterIndex, View child) {
        // The type is looked up by the position the child was built for, so callers pass the index
        // before moving leftViewAdapterIndex or rightViewAdapterIndex.
        int type = adapter.getItemViewType(adapterIndex);
        if (type >= 0 && type < recycledViews.size()) {
            recycledViews.get(type).offer(child);
        }
    }

    private View recycledView(int adapterIndex) {
        int type = adapter.getItemViewType(adapterIndex);
        if (type >= 0 && type < recycledViews.size()) {
            // An empty queue gives null, and getView then has to build a new view.
            return recycledViews.get(type).poll();
        }
        return null;
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        // Only a positive fixed width is exact; WRAP_CONTENT and MATCH_PARENT are negative
        // constants and leave the width unspecified, so the item takes the width it wants. For
        // example, width 120 gives EXACTLY 120.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // In a list 200 px tall with 10 px top and bottom padding, a MATCH_PARENT child gets
        // EXACTLY 180, WRAP_CONTENT gets AT_MOST 180, and a fixed height of 50 gets EXACTLY 50.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(innerHeight, params.height == ViewGroup.LayoutParams.MATCH_PARENT
                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // All children are rebuilt, but the scroll position is kept: currentX restarts at 0 and
        // nextX takes the old value. With an old currentX of 300, dx is -300 and the children are
        // rebuilt from position 0 and shifted 300 px left.
        if (dataChanged) {
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        // While a fling runs, the scroller's position overrides nextX from gestures.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is how far the children move right. Scrolling forward from currentX 100 to nextX 130
        // gives dx -30, and every child shifts 30 px left.
        int dx = currentX - nextX;
        // Removal comes first so its views are in the queues for fillList. The removal and fill
        // tests add dx because the children still sit at their old places, and positionChildren
        // then lays out old and new children together.
        removeNonVisibleChildren(dx);
        fillList(dx);
        positionChildren(dx);
        currentX = nextX;
        // This must follow positionChildren, because determineMaxX reads the right child's new
        // right edge.
        if (determineMaxX() && currentX > maxX) {
            // The end came into view and the scroll went past it: lay out again at the end.
            onLayout(changed, left, top, right, bottom);
            return;
        }
        // A fling that is still running is continued by posting layoutRunnable for the next
        // animation frame.
        if (!scroller.isFinished()) {
            postOnAnimation(layoutRunnable);
        }
    }

    private boolean determineMaxX() {
        // The end can only be measured once the last adapter item is a child.
        if (rightViewAdapterIndex == adapter.getCount() - 1 && getChildCount() > 0) {
            notifiedDataEnd = true;
            int oldMaxX = maxX;
            View rightChild = getChildAt(getChildCount() - 1);
            int renderWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // maxX is the scroll x at which the last item's right edge meets the right padding.
            // With currentX 500, a right edge 900 px from the left padding and a render width of
            // 600, maxX is 500 + 900 - 600 = 800; content narrower than the view gives 0.
            maxX = Math.max(0, currentX + (rightChild.getRight() - getPaddingLeft()) - renderWidth);
            // True only on a change, so onLayout lays out again only once for each new maxX.
            return maxX != oldMaxX;
        }
        return false;
    }

    private void fillList(int dx) {
        // Edges are measured from the left padding before dx is applied; with no children both
        // start at 0.
        int edge = 0;
        if (getChildCount() > 0) {
            edge = getChildAt(getChildCount() - 1).getRight() - getPaddingLeft();
        }
        fillListRight(edge, dx);
        edge = 0;
        if (getChildCount() > 0) {
            edge = getChildAt(0).getLeft() - getPaddingLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        int renderWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Items are added while the next item's left edge (edge + dx + divider) still starts
        // inside the render width. For example, render width 600, edge 550, dx -30 and divider 10
        // give 530 < 600, so one more item is added.
        while (rightEdge + dx + dividerWidth < renderWidth && rightViewAdapterIndex + 1 < adapter.getCount()) {
            rightViewAdapterIndex++;
            if (leftViewAdapterIndex < 0) {
                leftViewAdapterIndex = rightViewAdapterIndex;
            }
            View child = adapter.getView(rightViewAdapterIndex, recycledView(rightViewAdapterIndex), this);
            addAndMeasureChild(child, -1);
            // There is no divider before adapter position 0.
            rightEdge += (rightViewAdapterIndex == 0 ? 0 : dividerWidth) + child.getMeasuredWidth();
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // Items are added while space remains left of the first child after the shift and the
        // divider, down to position 0.
        while (leftEdge + dx - dividerWidth > 0 && leftViewAdapterIndex >= 1) {
            leftViewAdapterIndex--;
            View child = adapter.getView(leftViewAdapterIndex, recycledView(leftViewAdapterIndex), this);
            // Inserting at index 0 keeps the child order the same as the adapter order.
            addAndMeasureChild(child, 0);
            int width = child.getMeasuredWidth() + (leftViewAdapterIndex == 0 ? 0 : dividerWidth);
            leftEdge -= width;
            // The offset moves left by the same width, so the children already present keep their
            // place.
            displayOffset -= width;
        }
    }

    private void removeNonVisibleChildren(int dx) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // A child leaves on the left once its shifted right edge is at or left of this view's left
        // edge.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth() + dividerWidth;
            recycleView(leftViewAdapterIndex, child);
            removeViewInLayout(child);
            leftViewAdapterIndex++;
            child = getChildCount() > 0 ? getChildAt(0) : null;
        }
        child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // A child leaves on the right once its shifted left edge is at or past this view's width.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycleView(rightViewAdapterIndex, child);
            removeViewInLayout(child);
            rightViewAdapterIndex--;
            child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        }
    }

    private void positionChildren(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset + getPaddingLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
                // Same spacing that fillListRight and fillListLeft assumed.
                left += width + dividerWidth;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector also sees what goes to the children, so a drag that starts on an item is
        // taken over by the list.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrolling = false;
        }
        gestureDetector.onTouchEvent(ev);
        // Returning true takes the rest of the gesture from the child once onScroll has set
        // scrolling.
        return scrolling;
    }

    /**
     * Hit test in this view's coordinates; a tap on a gap or on the padding gives -1.
     */
    private int childIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling at once.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Until a drag is claimed, a mostly vertical move is left alone; once scrolling,
            // vertical moves still scroll.
            if (!scrolling && Math.abs(distanceX) < Math.abs(distanceY)) {
                return false;
            }
            scrolling = true;
            if (getParent() != null) {
                // Stops parents from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            clearPressedState();
            // distanceX is positive when the finger moves left, so nextX grows and the content
            // moves left.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!scrolling) {
                return false;
            }
            // The velocity is negated because scroll x grows as the finger moves left. While maxX
            // is still unknown, the upper bound is Integer.MAX_VALUE / 2, and onLayout clamps to
            // maxX once it is found.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX == Integer.MAX_VALUE ? Integer.MAX_VALUE / 2 : maxX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = childIndexAt(e.getX(), e.getY());
            if (index >= 0) {
                // The child index plus the left adapter index gives the adapter position; for
                // example, left index 4 and child index 2 give position 6.
                int position = leftViewAdapterIndex + index;
                View child = getChildAt(index);
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(HorizontalListView.this, child, position, adapter.getItemId(position));
                }
                // The tap counts as handled even when no listener is set.
                return true;
            }
            return false;
        }
    }
}
