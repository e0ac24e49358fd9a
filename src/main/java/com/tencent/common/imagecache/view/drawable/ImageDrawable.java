package com.tencent.common.imagecache.view.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Shows one drawable at a time, the current one: the placeholder until an image is set. Bounds,
 * alpha, color filter and state go on to the current drawable. While pressed, the current drawable
 * is darkened by black at the display level's alpha (0 = not at all).
 */
public class ImageDrawable extends Drawable implements Drawable.Callback {

    protected Drawable currentDrawable;
    /** Set by subclasses that wrap one given drawable rather than show a view's images. */
    protected boolean isWrapper;
    private Drawable placeholder;
    private int displayLevel;
    private int tintColor = Integer.MAX_VALUE;
    private int alpha = 255;
    private ColorFilter colorFilter;
    private boolean pressed;

    public ImageDrawable() {
    }

    /**
     * Shows the placeholder again.
     */
    public void reset() {
        setCurrent(placeholder);
    }

    /**
     * Takes effect at once while the placeholder is showing.
     */
    public void setPlaceholder(Drawable drawable) {
        boolean showing = currentDrawable == null || currentDrawable == placeholder;
        placeholder = drawable;
        if (showing) {
            setCurrent(drawable);
        }
    }

    public void setPlaceholderColor(int color) {
        setPlaceholder(new ColorDrawable(color));
    }

    /**
     * Alpha (0-255) of the black laid over the image while it is pressed.
     */
    public void setDisplayLevel(int level) {
        displayLevel = level;
        applyFilter();
    }

    /**
     * The tint the view applies (Integer.MAX_VALUE = none); kept for drawables made later.
     */
    public void setTintColor(int color) {
        tintColor = color;
    }

    public int getNormalTint() {
        return tintColor;
    }

    /**
     * Returns the drawable shown before.
     */
    public Drawable setCurrent(Drawable drawable) {
        Drawable old = currentDrawable;
        if (old == drawable) {
            return old;
        }
        if (old != null) {
            old.setCallback(null);
        }
        currentDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setBounds(getBounds());
            drawable.setState(getState());
            drawable.setVisible(isVisible(), false);
            drawable.setAlpha(alpha);
            applyFilter();
        }
        invalidateSelf();
        return old;
    }

    public void setCurrent(Drawable drawable, boolean unused) {
        setCurrent(drawable);
    }

    public void setDrawable(Drawable drawable, boolean unused) {
        setCurrent(drawable, unused);
    }

    private void applyFilter() {
        if (currentDrawable == null) {
            return;
        }
        if (pressed && displayLevel > 0) {
            currentDrawable.setColorFilter(new PorterDuffColorFilter(Color.argb(Math.min(displayLevel, 255), 0, 0, 0), PorterDuff.Mode.SRC_ATOP));
        } else {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowPressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                nowPressed = true;
            }
        }
        boolean changed = currentDrawable != null && currentDrawable.setState(state);
        if (nowPressed != pressed) {
            pressed = nowPressed;
            applyFilter();
            changed = true;
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        applyFilter();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
