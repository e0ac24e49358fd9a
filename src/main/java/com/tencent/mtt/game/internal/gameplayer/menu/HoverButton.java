/*
 * Draws and moves a draggable floating button kept inside the host GameFloatMenu's bounds.
 * dispatchTouchEvent drags it, tells a tap from a drag by squared distance, and on release sends
 * it to the left or right edge with moveToEdge. Show, hide and reset requests go as messages to a
 * main-looper HoverButtonHandler, and one animator listener set in the constructor reports the end
 * of each animate() run so the status moves from HIDING to HIDDEN or from SHOWING or MOVING to
 * SHOWN. A tap made while MOVING is held in pendingMoveToEdge and delivered once the move
 * animation ends.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;
import com.tencent.mtt.log.access.Logs;

public class HoverButton extends FrameLayout {
    private final String LOG_TAG = "GamePlayerMenuHoverButton";

    private int buttonWidth = DeviceUtils.dp2px(43);
    private int buttonHeight = DeviceUtils.dp2px(43);
    /**
     * How far past the left or right bound moveTo lets the button go, and how far snapToSide
     * pushes it when hiding.
     */
    private int edgeMargin = DeviceUtils.dp2px(43);
    /**
     * Gap kept from the top, and from the bottom, when moveToEdge picks the resting y.
     */
    private int topMargin = DeviceUtils.dp2px(50);
    /**
     * Fallback y used by resetPosition.
     */
    private int defaultY = DeviceUtils.dp2px(100);
    float alphaIdle = 0.8f;

    float alphaPressed = 1.0f;

    float alphaDocked = 0.5f;

    /**
     * Duration in ms of the hide animation and of the return from past the right edge in
     * alignToScreen.
     */
    final protected long animDuration = 400;

    /**
     * Squared tap radius in px, compared with the squared distance between touch-down and
     * touch-up.
     */
    int clickSlop;

    /**
     * Release speed in px per second above which moveToEdge follows the fling direction.
     */
    int flingSpeed = 1300;

    VelocityTracker velocityTracker;

    private volatile float dotX;
    private volatile float dotY;
    private volatile boolean showDot;
    private Paint dotPaint = new Paint();

    private MenuStateListener statusListener;
    MenuState status = MenuState.NONE;
    private View.OnClickListener clickListener;

    /**
     * While set, ACTION_MOVE events are ignored so the button stays put; ACTION_UP is still
     * handled.
     */
    volatile boolean touchLocked;

    /**
     * Last raw touch position; each move shifts the button by the change since the previous event.
     */
    int downX;
    int downY;

    /**
     * Raw touch position at ACTION_DOWN, used on release to decide whether the gesture was a tap.
     */
    int startX;
    int startY;

    Handler handler;

    private GameFloatMenu host;
    boolean paused = false;
    /**
     * Set when a tap arrives during MOVING; HoverButtonHandler message 12 turns it into a click.
     */
    volatile boolean pendingMoveToEdge;

    public HoverButton(Activity activity, GameFloatMenu host) {
        super(activity);
        // At 2 px per dp this is 30 * 30 = 900, so a release 20 px right and 20 px down (400 + 400
        // = 800) still counts as a tap.
        this.clickSlop = DeviceUtils.dp2px(15) * DeviceUtils.dp2px(15);
        this.host = host;
        handler = new HoverButtonHandler(this, Looper.getMainLooper());
        // One listener for all later animate() runs; at each end it reads status to pick the next
        // message.
        this.animate().setListener(new HoverButtonAnimatorListener(this));
    }

    /**
     * Places the button after clamping: x may overhang either side by edgeMargin, y stays fully
     * inside. With bounds 0..1080, width 86 and margin 86, x = 1100 becomes 1080.
     */
    protected void moveTo(int x, int y) {
        int margin = edgeMargin;
        if (x < host.getBounds().left - margin) {
            x = host.getBounds().left - margin;
        } else if (x + buttonWidth > host.getBounds().right + margin) {
            x = host.getBounds().right - buttonWidth + margin;
        }
        if (y < host.getBounds().top) {
            y = host.getBounds().top;
        } else if (y + buttonHeight > host.getBounds().bottom) {
            y = host.getBounds().bottom - buttonHeight;
        }
        ViewPosition.setX(this, x);
        ViewPosition.setY(this, y);
    }

    protected void handleClick(View view) {
        Logs.d(LOG_TAG, "doOnClick");
        this.setShowDot(false);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Docks the button to the side nearer its saved x and keeps the saved y unless it lies below
     * the bounds; if either saved value is negative it goes to the right edge at defaultY. The
     * result is saved back to the host before moving.
     */
    protected void resetPosition() {
        int x;
        int roughx = host.getSavedX();
        int y = host.getSavedY();
        if (roughx >= 0 && y >= 0) {
            if (roughx > host.getBounds().centerX()) {
                x = host.getBounds().right - buttonWidth;
            } else {
                x = 0;
            }
            if (y > host.getBounds().bottom) {
                y = defaultY;
            }
        } else {
            x = host.getBounds().right - buttonWidth;
            y = defaultY;
        }
        host.savePosition(x, y);
        this.moveTo(x, y);
    }

    /**
     * Picks the resting point after a release and animates there over 200 ms. pending is stored so
     * HoverButtonHandler can run a held tap when the animation ends.
     */
    protected void moveToEdge(boolean pending) {
        pendingMoveToEdge = pending;
        int xVelocity;
        int yVelocity;
        int totalVelocity;
        if (velocityTracker != null) {
            xVelocity = (int) velocityTracker.getXVelocity();
            yVelocity = (int) velocityTracker.getYVelocity();
            // Velocities are in px per second, as computed on ACTION_UP.
            totalVelocity = (int) Math.sqrt(xVelocity * xVelocity + yVelocity * yVelocity);
        } else {
            totalVelocity = xVelocity = yVelocity = 0;
        }
        int x = (int) ViewPosition.getX(this);
        int y = (int) ViewPosition.getY(this);
        int endx, endy;
        // Fast release: aim along the fling direction, straight to top or bottom, or left or
        // right, when one axis is zero.
        if (totalVelocity > flingSpeed) {
            if (xVelocity == 0) {
                endy = yVelocity > 0 ? host.getBounds().bottom - this.getHeight() : host.getBounds().top;
                endx = x;
            } else {
                if (yVelocity == 0) {
                    endx = xVelocity > 0 ? host.getBounds().right - this.getWidth() : host.getBounds().left;
                    endy = y;
                } else {
                    // project the fling direction onto the nearer edge
                    int w = xVelocity > 0 ? host.getBounds().right - getWidth() - x : x - host.getBounds().left;
                    int h = yVelocity > 0 ? host.getBounds().bottom - getHeight() - y : y - host.getBounds().top;
                    // distY is the sideways travel needed to reach the top or bottom edge, distX
                    // the vertical travel needed to reach the side edge. Example: x 100, y 500, vx
                    // 2000, vy 1000, w 500, h 1000 give distY 2000 > 500, so the side is hit
                    // first: endx is the right limit 600 and endy 500 + 250 = 750.
                    int distY = (int) Math.abs(h * ((float) xVelocity / yVelocity));
                    int distX = (int) Math.abs(w * ((float) yVelocity / xVelocity));
                    if (distY > w) {
                        endx = xVelocity > 0 ? host.getBounds().right - getWidth() : host.getBounds().left;
                        endy = yVelocity > 0 ? y + distX : y - distX;
                    } else {
                        endx = xVelocity > 0 ? x + distY : x - distY;
                        endy = yVelocity > 0 ? host.getBounds().bottom - getHeight() : host.getBounds().top;
                    }
                }
            }
        } else {
            // Slow release: head for the nearest edge, keeping the other coordinate.
            int hDistance = Math.min(x - host.getBounds().left, host.getBounds().right - this.getWidth() - x);
            int vDistance = Math.min(y - host.getBounds().top, host.getBounds().bottom - getHeight() - y);
            if (hDistance > vDistance) {
                endx = x;
                endy = y - host.getBounds().top < host.getBounds().bottom - getHeight() - y ? host.getBounds().top : host.getBounds().bottom - getHeight();
            } else {
                endx = x - host.getBounds().left < host.getBounds().right - getWidth() - x ? host.getBounds().left : host.getBounds().right - getWidth();
                endy = y;
            }
        }
        // Whatever was chosen above, x is then forced to the left or right bound by which half the
        // button's centre falls in, so the button always rests on a side.
        if (endx + getWidth() / 2 > (host.getBounds().right + host.getBounds().left) / 2) {
            endx = host.getBounds().right - getWidth();
        } else {
            endx = host.getBounds().left;
        }
        // y is kept between topMargin and topMargin plus the button height above the bottom; with
        // bottom 1920, topMargin 100 and height 86 the range is 100..1734.
        if (endy < topMargin) {
            endy = topMargin;
        } else if (endy > host.getBounds().bottom - topMargin - buttonHeight) {
            endy = host.getBounds().bottom - topMargin - buttonHeight;
        }

        Logs.d(LOG_TAG, "doMoveToEdge cur:" + x + "," + y + " end:" + endx + "," + endy);

        // The end point is applied as translation; the constructor's listener reacts when this
        // animation ends.
        this.animate().translationY(endy).translationX(endx).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
    }

    void enterStatus(MenuState toState) {
        if (status != toState) {
            MenuState fromState = status;
            Logs.d(LOG_TAG, "enterStatus: " + fromState + " - " + toState);
            status = toState;
            if (statusListener != null) {
                statusListener.onStatusChanged(fromState, toState);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // Units of 1000 give px per second, which moveToEdge compares with flingSpeed.
                    velocityTracker.computeCurrentVelocity(1000);
                }
                ViewPosition.setAlpha(this, alphaIdle);
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                Log.d(LOG_TAG, "HoverButton.ACTION_UP:" + downX + " " + downY);
                int deltaX = startX - downX;
                int deltaY = startY - downY;
                Logs.d(LOG_TAG, "check Critical: " + (deltaX * deltaX + deltaY * deltaY) + " " + clickSlop);
                // A tap while SHOWN or HIDDEN clicks at once; during MOVING it settles the button
                // first and defers the click; in any other status the tap is dropped.
                if (deltaX * deltaX + deltaY * deltaY < clickSlop) {
                    if ((status == MenuState.SHOWN)
                            || (status == MenuState.HIDDEN)) {
                        Logs.d(LOG_TAG, "onclick");
                        handleClick(this);
                    } else if (status == MenuState.MOVING) {
                        Logs.d(LOG_TAG, "pending onclick");
                        moveToEdge(true);
                    }
                } else {
                    Logs.d(LOG_TAG, "move over");
                    moveToEdge(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchLocked) {
                    break;
                }
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                int x2 = (int) event.getRawX();
                int y2 = (int) event.getRawY();
                int x1 = (int) ViewPosition.getX(this);
                int y1 = (int) ViewPosition.getY(this);
                // The new position is the current one plus the raw finger movement since the last
                // event.
                int xPos = x2 - downX + x1;
                int yPos = y2 - downY + y1;
                Log.d(LOG_TAG, "HoverButton.ACTION_MOVE:cur:" + x1 + "," + y1 + " end:" + xPos + "," + yPos);
                // Only a real change enters MOVING, so a still finger does not mark the button as
                // moving.
                if ((xPos - x1) != 0 || (yPos - y1) != 0) {
                    enterStatus(MenuState.MOVING);
                    moveTo(xPos, yPos);
                    Log.d(LOG_TAG, "In ACTION_CLICK_CRITICAL, Move");
                } else {
                    Log.d(LOG_TAG, "Out ACTION_CLICK_CRITICAL, No Move");
                }
                // Moves the reference point so the next move applies only its own change.
                downX = x2;
                downY = y2;
                break;
            case MotionEvent.ACTION_DOWN:
                // Drops any tracker left from an earlier gesture before starting a new one.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                downX = startX = (int) event.getRawX();
                downY = startY = (int) event.getRawY();
                Log.d(LOG_TAG, "HoverButton.ACTION_DOWN:" + downX + " " + downY);
                ViewPosition.setAlpha(this, alphaPressed);
                break;
            default:
                break;
        }

        return true;
    }

    public void show() {
        // reset position, then enter SHOWN
        handler.sendEmptyMessage(3);
    }

    public void setAlphas(float idleAlpha, float pressedAlpha, float dockedAlpha) {
        alphaIdle = idleAlpha;
        alphaPressed = pressedAlpha;
        alphaDocked = dockedAlpha;
    }

    public void unhide() {
        // Only a HIDDEN button can come back; message 2 enters SHOWING and runs alignToScreen.
        if (status == MenuState.HIDDEN) {
            handler.sendEmptyMessage(2);
        }
    }

    public void setEdgeMargin(int margin) {
        edgeMargin = DeviceUtils.dp2px(margin);
    }

    public void hide() {
        // Only a SHOWN button hides; message 1 enters HIDING and runs snapToSide.
        if (status == MenuState.SHOWN) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Pushes the button edgeMargin further toward the side it is on (right half of the bounds
     * moves right) and dims it to alphaDocked; does nothing while the view has no parent.
     */
    protected void snapToSide() {
        int x = (int) ViewPosition.getX(this);
        int y = (int) ViewPosition.getY(this);
        if (this.getParent() != null) {
            ViewPosition.setAlpha(this, alphaDocked);
            int normalMargin = edgeMargin;
            if (x > host.getBounds().right / 2) {
                this.animate().translationY(y).translationX(x + normalMargin).setDuration(animDuration).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                this.animate().translationY(y).translationX(x - normalMargin).setDuration(animDuration).setInterpolator(new DecelerateInterpolator()).start();
            }
        }
    }

    /**
     * Brings a docked button back: past the right limit it animates back in 400 ms, left of 0 it
     * animates to 0 in 200 ms, otherwise it jumps to the nearer side with moveTo. The limit uses
     * the layout-params width that setSize sets.
     */
    protected void alignToScreen() {
        int x = (int) ViewPosition.getX(this);
        int y = (int) ViewPosition.getY(this);
        if (x > host.getBounds().right - this.getLayoutParams().width) {
            this.animate().translationY(y).translationX(host.getBounds().right - this.getLayoutParams().width).setDuration(animDuration).setInterpolator(new AccelerateInterpolator()).start();
        } else if (x < 0) {
            this.animate().translationY(y).translationX(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
        } else if (x < host.getBounds().right / 2) {
            moveTo(0, y);
        } else {
            moveTo(host.getBounds().right - this.getLayoutParams().width, y);
        }
        ViewPosition.setAlpha(this, alphaIdle);
    }

    public void setTopMargin(int margin) {
        topMargin = DeviceUtils.dp2px(margin);
    }

    /**
     * Sizes are given in dp; the px values also drive clamping, edge limits and the dot position.
     */
    public void setSize(int width, int height) {
        buttonWidth = DeviceUtils.dp2px(width);
        buttonHeight = DeviceUtils.dp2px(height);
        setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonHeight));
    }

    public void setStatusListener(MenuStateListener listener) {
        statusListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * postInvalidate lets this be called off the main thread.
     */
    public void setShowDot(boolean show) {
        showDot = show;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Red dot of radius 3dp, inset 14.6% from the top corner away from the nearer screen edge:
        // top-left when the button is on the right half, top-right otherwise. With width 86 the x
        // is 12 on the left and 73 on the right.
        if (showDot) {
            if (ViewPosition.getX(this) > host.getBounds().width() / 2) {
                dotX = (int) (buttonWidth * 0.146);
                dotY = (int) (buttonHeight * 0.146);
            } else {
                dotX = (int) (buttonWidth - (buttonWidth * 0.146));
                dotY = (int) (buttonHeight * 0.146);
            }
            dotPaint.setColor(0xffff0000);
            dotPaint.setAntiAlias(true);
            canvas.drawCircle(dotX, dotY, DeviceUtils.dp2px(3), dotPaint);
        }
    }

    /**
     * Freezes or frees dragging through touchLocked.
     */
    public void setTouchLocked(boolean locked) {
        touchLocked = locked;
    }
}
