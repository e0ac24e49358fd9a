/*
 * Runs a menu button through a four-state cycle, 1 → 4 → 3 → 2 → 1. setState ignores any request
 * that is not the next step. toggle starts a flip from one of the rest states, 1 or 3. A handler
 * message with what 1 finishes a flip from one of the moving states, 4 or 2. expand and fold start
 * a 0–180° animation, while collapse and reset settle the face. Each change is reported to an
 * optional StateListener. While flipping, onDraw turns the current face in 3D around its vertical
 * center using the rotation field.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.mtt.game.base.impl.ResourceHelper;

/**
 * Button that flips around its vertical axis between the hover face and the back face.
 */
public class ExpandableMenuView extends View implements Handler.Callback{
    public static int defaultLevel = 0x64;

    private Camera camera;
    private StateListener stateListener;
    private Matrix matrix;

    /**
     * The flip angle in degrees that drawFace and drawRotated read while in state 4 or 2.
     */
    float rotation = 0.0f;

    // 1: front face, 4: flipping to back, 3: back face, 2: flipping to front
    public int state = 1;
    public Drawable hoverDrawable;
    public Drawable hoverBackDrawable;
    public Drawable currentDrawable;
    private int minButtonSize;
    private int buttonSize;
    /**
     * Bound to the main looper, so handleMessage and the state changes it makes run on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    public ExpandableMenuView(Context context) {
        super(context);
        this.camera = new Camera();
        this.matrix = new Matrix();
        this.hoverDrawable = ResourceHelper.getInstance().getDrawable("game_player_hover");
        this.hoverBackDrawable = ResourceHelper.getInstance().getDrawable("game_player_btn_hover_back");
        this.minButtonSize = ResourceHelper.getInstance().getDimension("game_player_min_btn_size");
        // Reads the same dimension key as minButtonSize.
        this.buttonSize = ResourceHelper.getInstance().getDimension("game_player_min_btn_size");
        currentDrawable = this.hoverDrawable;
    }

    private void drawRotated(Canvas canvas){
        if (this.currentDrawable != null) {
            this.camera.save();
            this.camera.rotate(0.0f, this.rotation, 0.0f);
            // Camera calls take effect in reverse order, so this shift of minus half the width is
            // applied before the Y-axis turn. The canvas translate below then shifts it back, so
            // the face pivots about its horizontal center instead of its left edge.
            this.camera.translate((float) (-getWidth() / 2), 0.0f, 0.0f);
            this.camera.getMatrix(this.matrix);
            // Restoring the camera after taking the matrix keeps the camera clean, so each frame's
            // rotation is built from zero rather than stacked on the last one.
            this.camera.restore();
            canvas.save();
            canvas.translate((float) (getWidth() / 2), 0.0f);
            canvas.concat(this.matrix);
            this.currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.currentDrawable.draw(canvas);
            canvas.restore();
        }
    }
    private void startFlip() {
        // Both expand and fold use this same animation, which runs from 0° to 180° over 600 ms and
        // eases in and out. The face that is shown is picked by state in drawFace, not by the
        // animator.
        ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0f, 180.0f});
        anim.setDuration(600);
        anim.setEvaluator(new FloatEvaluator());
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new FlipListener(this));
        anim.addUpdateListener(new FlipUpdateListener(this));
        anim.start();

    }
    protected void expand() {
        startFlip();
        if (this.stateListener != null) {
            this.stateListener.onExpanding();
        }
    }
    public void setState(int state) {
        // Each branch moves only from the one state before it in the cycle. For example,
        // setState(3) while in state 1 does nothing. A repeated request for the current state also
        // does nothing.
        if (state == 4) {
            if (this.state == 1) {
                this.state = state;
                expand();
            }
        } else if (state == 3) {
            if (this.state == 4) {
                this.state = state;
                collapse();
            }
        } else if (state == 2) {
            if (this.state == 3) {
                this.state = state;
                fold();
            }
        } else if ((state == 1)
                && (this.state == 2)) {
            this.state = state;
            reset();
        }
    }
    protected void drawFace(Canvas canvas) {
        if (this.state == 4) {
            // Past 90°, the back of the plane would face the viewer and the image would appear
            // mirrored. Adding 180° and switching drawables draws the other face the right way
            // round instead. For example, 120° becomes 300°, which is the same as −60°, so the new
            // face is shown turned 60° short of flat.
            if (this.rotation < 90.0f) {
                this.currentDrawable = this.hoverDrawable;
            } else {
                this.rotation += 180.0f;
                this.currentDrawable = this.hoverBackDrawable;
            }
            drawRotated(canvas);
        } else if (this.state == 2) {
            if (this.rotation < 90.0f) {
                this.currentDrawable = this.hoverBackDrawable;
            } else {
                this.rotation += 180.0f;
                this.currentDrawable = this.hoverDrawable;
            }
            drawRotated(canvas);
        } else {
            // In a rest state the face is drawn flat, with no camera transform.
            this.currentDrawable.setBounds(0, 0, getWidth(), getHeight());
            this.currentDrawable.draw(canvas);
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    protected void collapse() {
        // Entered from state 4, the end of an expand flip, so the back face is fixed as the
        // resting image.
        this.currentDrawable = this.hoverBackDrawable;
        invalidate();
        if (this.stateListener != null) {
            this.stateListener.onExpanded();
        }
    }

    protected void fold() {
        startFlip();
        if (this.stateListener != null) {
            this.stateListener.onFolding();
        }
    }
    protected void reset() {
        // Entered from state 2, the end of a fold flip, so the front hover face becomes the
        // resting image again.
        currentDrawable = hoverDrawable;
        invalidate();
        if (this.stateListener != null) {
            this.stateListener.onFolded();
        }
    }

    public int getMinButtonSize() {
        return this.minButtonSize;
    }

    public void toggle() {
        // A toggle in state 4 or 2 is ignored, so a tap in the middle of a flip does not restart
        // it.
        if (state==1) {
            setState(4);
        }
        else if (state==0x03) {
            setState(2);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Only what code 1 is handled. It advances a moving state to its rest state: 2 goes to 1
        // and 4 goes to 3. In any other state the message has no effect.
        if (msg.what==1) {
            if (state==0x02) {
                setState(1);
            }
            else if (state==0x04) {
                setState(3);
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage.
        return false;
    }

    protected void onDraw(Canvas canvas) {
        // The face is painted before super.onDraw, so anything the base View draws lands on top of
        // it.
        drawFace(canvas);
        super.onDraw(canvas);
    }
}
