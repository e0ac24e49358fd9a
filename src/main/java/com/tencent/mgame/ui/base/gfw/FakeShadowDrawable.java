/*
 * Paints a soft drop shadow around a rounded rectangle without a real blur. A single quarter-ring
 * path with a radial gradient is drawn at each of the four corners by rotating the canvas, and
 * gradient strips fill the straight edges between the corners. Shadow size, the resource inset and
 * the corner radius set the blur radius, the content offset and the reported padding. Changes to
 * size or bounds only set a flag, and the path, gradients and content rectangle are rebuilt at the
 * next draw.
 */
package com.tencent.mgame.ui.base.gfw;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;

public class FakeShadowDrawable extends Drawable {

    /**
     * Used for corner padding: 1 - cos45 is about 0.293, the fraction of the corner radius by
     * which a rounded corner's 45-degree point stays inside its square corner.
     */
    static final double cos45 = Math.cos(Math.toRadians(45));
    private final int startColor;
    private final int endColor;
    final RectF contentBounds;
    Paint cornerPaint;
    Paint edgePaint;
    final float inset;
    float cornerRadius;
    Path path;
    float blurRadius;
    float shadowSize;
    /**
     * Maximum shadow size; the padding is computed from it.
     */
    float maxShadowSize;
    /**
     * Starts true so the first draw builds the content rectangle and path; setShadowSize and
     * onBoundsChange set it again.
     */
    private boolean boundsChanged = true;
    /**
     * Nothing here changes it, so getPadding always adds the corner term.
     */
    private boolean compatPadding = true;
    private boolean sizeClamped = false;

    public FakeShadowDrawable(Resources resources) {
        startColor = resources.getColor(R.color.fake_shadow_start_color);
        endColor = resources.getColor(R.color.fake_shadow_end_color);
        inset = resources.getDimension(R.dimen.fake_shadow_inset);
        // Must run after inset is read, because blurRadius and shadowOffset are derived from it;
        // the shadow size and its maximum start equal.
        setShadowSize(resources.getDimensionPixelSize(R.dimen.fake_shadow_size),
                resources.getDimensionPixelSize(R.dimen.fake_shadow_size));
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setDither(true);
        cornerRadius = AndroidResources.dpToPx(4.0f);
        contentBounds = new RectF();
        edgePaint = new Paint(cornerPaint);
    }

    /**
     * Top and bottom padding is 1.5 times the maximum shadow, matching the 1.5 vertical factor in
     * updateBounds. Example: maxShadowSize 4 and cornerRadius 8 give 6 + 0.293 * 8 ≈ 8.34, which
     * getPadding rounds up to 9.
     */
    static float getVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - cos45) * cornerRadius);
        } else {
            return maxShadowSize * 1.5f;
        }
    }

    private void buildShadowPath() {
        // corner square is configured as top right, so move it around
        final RectF innerBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
        final RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-blurRadius, -blurRadius);
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        // EVEN_ODD, with the inner arc traced backwards, keeps the ring hollow so the area inside
        // the corner radius is not filled.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(-cornerRadius, 0);
        path.rLineTo(-blurRadius, 0);
        // outer arc
        path.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        path.arcTo(innerBounds, 270f, -90f, false);
        path.close();
        // The radial gradient stays solid across the inner radius and fades over the blur band;
        // with cornerRadius 8 and blurRadius 10 the fade starts at 8 / 18 ≈ 0.44.
        float startRatio = cornerRadius / (cornerRadius + blurRadius);
        cornerPaint.setShader(new RadialGradient(0, 0, cornerRadius + blurRadius,
                new int[]{startColor, startColor, endColor},
                new float[]{0f, startRatio, 1f}
                , Shader.TileMode.CLAMP));
        // Vertical gradient centred on y = -cornerRadius: solid inside that line and fading to
        // endColor at -cornerRadius - blurRadius, so the edge strips line up with the fade of the
        // corner ring.
        edgePaint.setShader(new LinearGradient(0, -cornerRadius + blurRadius,
                0, -cornerRadius - blurRadius,
                new int[]{startColor, startColor, endColor},
                new float[]{0f, .5f, 1f},
                Shader.TileMode.CLAMP));
    }

    private void drawShadow(Canvas canvas) {
        final float edgeShadowTop = -cornerRadius - blurRadius;
        // Distance from the content edge to each corner's ring centre; an edge strip is drawn only
        // where the content is longer than twice this.
        final float inset = this.cornerRadius + this.inset + shadowSize / 2;
        final boolean drawHorizontalEdges = contentBounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = contentBounds.height() - 2 * inset > 0;
        // LT
        int saved = canvas.save();
        // Each corner reuses the same path and edge strip by translating to that corner's centre
        // and rotating; restoreToCount undoes each transform before the next corner.
        canvas.translate(contentBounds.left + inset, contentBounds.top + inset);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.width() - 2 * inset, -cornerRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);
        // RB
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.bottom - inset);
        canvas.rotate(180f);
        canvas.drawPath(path, cornerPaint);
        if (drawHorizontalEdges) {
            // The bottom strip reaches blurRadius further inward than the other three, ending at
            // -cornerRadius + blurRadius.
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.width() - 2 * inset, -cornerRadius + blurRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);
        // LB
        saved = canvas.save();
        canvas.translate(contentBounds.left + inset, contentBounds.bottom - inset);
        canvas.rotate(270f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.height() - 2 * inset, -this.cornerRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);
        // RT
        saved = canvas.save();
        canvas.translate(contentBounds.right - inset, contentBounds.top + inset);
        canvas.rotate(90f);
        canvas.drawPath(path, cornerPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop,
                    contentBounds.height() - 2 * inset, -this.cornerRadius,
                    edgePaint);
        }
        canvas.restoreToCount(saved);

    }

    private void updateBounds(Rect bounds) {
        // The content rectangle is inset by shadowOffset on the sides and by 1.5 times that at top
        // and bottom. Example: bounds 0,0,100,100 with shadowOffset 5 give 5, 7.5, 95, 92.5.
        float verticalOffset = shadowOffset * 1.5f;
        contentBounds.set(bounds.left + shadowOffset, bounds.top + verticalOffset,
                bounds.right - shadowOffset, bounds.bottom - verticalOffset);
        // Rebuilt here because the gradients depend on blurRadius and cornerRadius.
        buildShadowPath();
    }

    float shadowOffset;

    static float getHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - cos45) * cornerRadius);
        } else {
            return maxShadowSize;
        }
    }

    /**
     * Negative sizes throw, a size above the maximum is clamped to it, and values equal to the
     * current ones return without invalidating. Example: shadowSize 4 with inset 1 gives
     * blurRadius 7 and, with maxShadowSize 4, shadowOffset 5.
     */
    void setShadowSize(float shadowSize, float maxShadowSize) {
        if (shadowSize < 0 || maxShadowSize < 0) {
            throw new IllegalArgumentException("invalid shadow size");
        }
        if (shadowSize > maxShadowSize) {
            if (!sizeClamped) {
                sizeClamped = true;
            }
            shadowSize = maxShadowSize;
        }
        if (this.shadowSize == shadowSize && this.maxShadowSize == maxShadowSize) {
            return;
        }
        this.shadowSize = shadowSize;
        this.maxShadowSize = maxShadowSize;
        blurRadius = shadowSize * 1.5f + inset;
        shadowOffset = this.inset + maxShadowSize;
        boundsChanged = true;
        invalidateSelf();

    }

    @Override
    public void draw(Canvas canvas) {
        // Lazy rebuild, because setShadowSize and onBoundsChange only set the flag.
        if (boundsChanged) {
            updateBounds(getBounds());
            boundsChanged = false;
        }
        // Shifts the whole shadow down by a quarter of its size, then undoes the shift so the
        // caller's canvas is left unchanged.
        canvas.translate(0, shadowSize / 4);
        drawShadow(canvas);
        canvas.translate(0, -shadowSize / 4);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go to both paints so the corners and edges stay matched.
        cornerPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        cornerPaint.setColorFilter(cf);
        edgePaint.setColorFilter(cf);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Rounded up to whole pixels and applied equally to left/right and to top/bottom.
        final int vOffset = (int) Math.ceil(getVerticalPadding(maxShadowSize, cornerRadius,
                compatPadding));
        final int hOffset = (int) Math.ceil(getHorizontalPadding(maxShadowSize, cornerRadius,
                compatPadding));
        padding.set(hOffset, vOffset, hOffset, vOffset);
        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The new bounds are applied at the next draw.
        boundsChanged = true;
    }
}
