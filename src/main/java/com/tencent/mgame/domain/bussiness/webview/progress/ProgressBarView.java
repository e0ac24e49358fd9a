/*
 * Custom view that draws the progress bar from a ProgressAnimator. The thumb drawable spans the
 * animator's display width using the animator's alpha. An optional marker bitmap is placed from
 * getProgressInt and fades as it meets the thumb's edge. setController links view and animator in
 * both directions and gives the animator this view's width as maxWidth, which is refreshed on
 * every layout. Nothing is drawn while the animator is absent or idle (state 6).
 */
package com.tencent.mgame.domain.bussiness.webview.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.util.BitmapDrawer;

public class ProgressBarView extends View {
    private boolean trackEnabled;
    private int thumbWidth;
    private Drawable bgDrawable;
    private Drawable thumbDrawable;
    private Bitmap markerBitmap;
    private int offset;
    private ProgressAnimator controller;
    private Paint paint;
    private boolean fadeEnabled;

    public ProgressBarView(Context context, boolean trackEnabled) {
        super(context);
        this.trackEnabled = true;
        this.offset = 0;
        this.thumbWidth = 0;
        this.fadeEnabled = true;
        this.trackEnabled = trackEnabled;
        this.init();
    }

    private void init() {
        this.paint = new Paint();
        this.thumbDrawable = AndroidResources.getDrawable2(R.drawable.theme_progress_blue_fg_normal);
        this.setBackgroundColor(0);

        if (this.thumbDrawable != null) {
            // offset (2 dp) and thumbWidth are set only when the thumb drawable loaded; otherwise
            // both stay 0.
            this.offset = AndroidResources.dpToPx(2.0F);
            this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();
        }

    }

    public int getOffset() {
        return this.offset;
    }

    public void setController(ProgressAnimator controller) {
        // The old controller is detached so it stops invalidating this view. The width handed over
        // may be 0 before the first layout, and onLayout corrects it later.
        if (this.controller != controller) {
            if (this.controller != null) {
                this.controller.setView(null);
            }

            this.controller = controller;
            if (this.controller != null) {
                this.controller.setView(this);
                this.controller.setMaxWidth(this.getWidth());
            }

            this.invalidate();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.controller != null && this.controller.getState() != 6) {
            if (this.bgDrawable != null) {
                this.bgDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
                this.bgDrawable.draw(canvas);
            }

            int elementWidth = (int) this.controller.getDisplayProgress();
            int alpha = 255;
            int left = 0;
            int right;
            if (this.thumbDrawable != null) {
                if (this.fadeEnabled) {
                    alpha = this.controller.getAlpha();
                }

                this.thumbDrawable.setAlpha(alpha);
                // Narrow example: a 10 px progress with a 40 px drawable gives right = -30 and
                // bounds -30..10. The drawable keeps its full width and slides in from the left,
                // with its right edge at the progress.
                if (elementWidth < this.thumbDrawable.getIntrinsicWidth()) {
                    right = elementWidth - this.thumbDrawable.getIntrinsicWidth();
                    elementWidth = this.thumbDrawable.getIntrinsicWidth();
                } else {
                    right = 0;
                }

                // left ends up as the thumb's right edge, and the marker uses it as its reference.
                left += elementWidth + right;
                this.thumbDrawable.setBounds(right, 0, elementWidth + right, this.getHeight());
                this.thumbDrawable.draw(canvas);
            }

            if (this.markerBitmap != null) {
                elementWidth = this.controller.getProgressInt();
                // The marker may extend at most 0.6 of its own width past the thumb's edge.
                int limit = (int) ((float) left + (float) this.markerBitmap.getWidth() * 0.6F);
                if (elementWidth > limit) {
                    elementWidth = limit;
                }

                // The marker fades out as it approaches the end of the bar.
                float fade = 1.0F;
                float fadeWidth = (float) this.markerBitmap.getWidth() * 0.6F;
                // Fade example: for a marker 100 px wide with left 500, the limit is 560 and the
                // fade zone is 60 px, so a position of 530 gives (560-530)/60 = 0.5.
                if ((float) elementWidth > (float) limit - fadeWidth) {
                    fade = (float) (limit - elementWidth) / fadeWidth;
                    if (fade < 0.0F) {
                        fade = 0.0F;
                    }
                }

                // The bitmap's right edge sits at the marker position.
                left = elementWidth - this.markerBitmap.getWidth();
                this.paint.setAlpha((int) ((float) alpha * fade));
                BitmapDrawer.drawBitmapAt(canvas, this.paint, left, 0, this.markerBitmap, false);
                // The shared Paint's alpha is reset so later draws start fully opaque.
                this.paint.setAlpha(255);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the animator's pixel math in step with size changes.
        if (this.controller != null) {
            this.controller.setMaxWidth(this.getWidth());
        }

    }
}
