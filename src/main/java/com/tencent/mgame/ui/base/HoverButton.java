/*
 * Draggable floating button base: dispatchTouchEvent follows a touch, moves the view by
 * translation as the finger moves, and on release either reports a tap or animates the view to an
 * edge of a bounds rectangle. moveTo keeps each drag position inside bounds; snapToEdge chooses
 * the final spot from the release velocity or, on a slow release, from the nearest edge, then
 * applies the vertical limits. Subclasses implement onTap and may override onPositionChanged,
 * which moveTo and snapToEdge both call with the new translation. bounds is an all-zero Rect until
 * setBounds fills it.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public abstract class HoverButton extends FrameLayout {

    /**
     * Created on each ACTION_DOWN and fed each move and up event; after
     * computeCurrentVelocity(1000) its velocity is in pixels per second.
     */
    private VelocityTracker velocityTracker;
    /**
     * Raw screen coordinates of the press, compared with the release point to tell a tap from a
     * drag.
     */
    protected int downX;
    protected int downY;
    /**
     * Raw coordinates of the previous event; each move adds the difference since then to the
     * translation.
     */
    protected int lastX;
    protected int lastY;
    /**
     * When false, snapToEdge ends by forcing x to the left or right edge, whichever half of bounds
     * the button's left edge plus half its width falls in.
     */
    private boolean horizontalSnap = true;
    /**
     * minTopLimit is the smallest final y measured from 0, and bottomMargin the gap kept above
     * bounds.bottom; both apply only in snapToEdge.
     */
    private int minTopLimit = 25;
    private int bottomMargin = 25;
    boolean enabled = false;

    /**
     * Area in translation coordinates the button is kept within; right is x + w and bottom is y +
     * h from setBounds.
     */
    protected Rect bounds = new Rect();

    public HoverButton(Context context) {
        super(context);
        setAlpha(1);
    }

    protected void snapToEdge() {
        // Speeds stay 0 without a tracker, which sends the flow to the nearest-edge branch.
        int speedX = 0;
        int speedY = 0;
        int speed = 0;
        if (velocityTracker != null) {
            speedX = (int) velocityTracker.getXVelocity();
            speedY = (int) velocityTracker.getYVelocity();
            speed = (int) Math.sqrt(speedX * speedX + speedY * speedY);
        }

        int viewWidth, viewHeight;
        viewWidth = getWidth();
        viewHeight = getHeight();
        ViewGroup.LayoutParams params;
        if ((params = getLayoutParams()) != null) {
            viewWidth = params.width;
            viewHeight = params.height;
        }

        int finalX = (int) getTranslationX();
        int finalY = (int) getTranslationY();

        // Above 1300 px/s the release counts as a fling: a purely vertical or horizontal one goes
        // straight to that edge, otherwise to whichever edge the line of motion reaches first.
        if (speed > 1300) {
            if (speedX == 0) {
                finalY = speedY > 0 ? bounds.bottom - viewHeight : bounds.top;
            }
            else if (speedY == 0) {
                finalX = speedX > 0 ? bounds.right - viewWidth : bounds.left;
            }
            else {
                // Both speeds are nonzero here, so neither ratio divides by zero. Example: x=100,
                // bounds 0..1000, speed (600, 800), distV 400: xNext = 400*600/800 = 300, which is
                // not above distH 900 minus the width, so x becomes 400 and y becomes the bottom.
                int distH = speedX > 0 ? bounds.right - viewWidth - finalX : finalX - bounds.left;
                int distV = speedY > 0 ? bounds.bottom - viewHeight - finalY : finalY - bounds.top;
                int xNext = (int) Math.abs(distV * ((float) speedX / speedY));
                int yNext = (int) Math.abs(distH * ((float) speedY / speedX));

                // If reaching the top or bottom would need more horizontal travel than remains,
                // the side edge is hit first and y moves by the proportional amount instead.
                if (xNext > distH) {
                    finalX = speedX > 0 ? bounds.right - viewWidth : bounds.left;
                    finalY += speedY > 0 ? yNext : -yNext;
                }
                else {
                    finalX += speedX > 0 ? xNext : -xNext;
                    finalY = speedY > 0 ? bounds.bottom - viewHeight : bounds.top;
                }
            }
        }
        else {
            // Slow release snaps to the nearest edge. Example: bounds 0..1000, size 100, position
            // (100, 500): horizontal gap min(100, 800) is 100, vertical min(500, 400) is 400, so x
            // snaps to the left edge 0.
            if (Math.min(finalX - bounds.left, bounds.right - viewWidth - finalX) > Math.min(finalY - bounds.top, bounds.bottom - viewHeight - finalY))
                finalY = (finalY - bounds.top) < (bounds.bottom - viewHeight - finalY) ? bounds.top : bounds.bottom - viewHeight;
            else
                finalX = (finalX - bounds.left) < (bounds.right - viewWidth - finalX) ? bounds.left : bounds.right - viewWidth;
        }

        if (!horizontalSnap) {
            finalX = finalX + getWidth() / 2 > (bounds.right + bounds.left) / 2 ? bounds.right - viewWidth : bounds.left;
        }

        // Clamped after snapping, so these limits win over the chosen edge; the top check is
        // tested first.
        if (finalY < minTopLimit) {
            finalY = minTopLimit;
        }
        else if (finalY > bounds.bottom - bottomMargin - viewHeight) {
            finalY = bounds.bottom - bottomMargin - viewHeight;
        }

        // The animation runs for 200 ms, but onPositionChanged receives the target position at
        // once, before the animation finishes.
        animate().translationY(finalY).translationX(finalX).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        onPositionChanged(finalX, finalY);
    }

    public void setVerticalLimits(int minTopLimit, int bottomMargin) {
        this.minTopLimit = minTopLimit;
        this.bottomMargin = bottomMargin;
    }

    /**
     * moveTo and snapToEdge keep the button inside this w by h rectangle at (x, y).
     */
    public void setBounds(int x, int y, int w, int h) {
        bounds.left = x;
        bounds.top = y;
        bounds.right = x + w;
        bounds.bottom = y + h;
    }

    public void setHorizontalSnap(boolean horizontalSnap) {
        this.horizontalSnap = horizontalSnap;
    }

    //hover按钮被点击才执行
    protected abstract void onTap();

    protected void onDragStart() {

    }

    //按钮位置改变执行
    protected void onPositionChanged(int x, int y) {

    }

    /**
     * Clamps the top-left corner so the whole view, at its current width and height, stays within
     * bounds. Example: bounds right 1000, width 100, x 950 becomes 900.
     */
    protected void moveTo(int x, int y) {
        if (x < bounds.left)
            x = bounds.left;
        else if (getWidth() + x > bounds.right)
            x = bounds.right - getWidth();

        if (y < bounds.top)
            y = bounds.top;
        else if (getHeight() + y > bounds.bottom)
            y = bounds.bottom - getHeight();

        setTranslationX(x);
        setTranslationY(y);
        onPositionChanged(x, y);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x, y;
        switch (ev.getAction()) {
            // A fresh tracker replaces any old one, which is recycled first; the button is dimmed
            // while pressed.
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastX = downX = (int) ev.getRawX();
                lastY = downY = (int) ev.getRawY();
                setAlpha(0.6F);
                break;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null)
                    velocityTracker.addMovement(ev);
                x = (int) ev.getRawX();
                y = (int) ev.getRawY();
                // Adds the finger's movement since the last event to the current translation, so
                // the button keeps its offset under the finger.
                final int totalX = (int) getTranslationX() + (x - lastX);
                final int totalY = (int) getTranslationY() + (y - lastY);
                moveTo(totalX, totalY);
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                }

                setAlpha(1);

                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();

                final int dx = downX - lastX;
                final int dy = downY - lastY;
                // A release within 12 px of the press (144 is 12 squared) counts as a tap, and the
                // up event still goes on to super.
                if (dx * dx + dy * dy < 144)
                    onTap();
                else {
                    snapToEdge();
                    // A drag returns here, so super does not get the up event.
                    return true;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
