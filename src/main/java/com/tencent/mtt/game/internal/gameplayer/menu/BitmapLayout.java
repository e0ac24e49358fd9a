/*
 * A LinearLayout that paints a fixed bitmap over its own content on each draw. The source and
 * destination rectangles both match the view's current size, so the bitmap's top-left region is
 * copied one to one with no scaling.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;

class BitmapLayout extends LinearLayout {
    final Bitmap bitmap;
    Paint paint;
    Rect srcRect;
    Rect dstRect;
    final GamePlayersMenuView menu;

    BitmapLayout(GamePlayersMenuView menuView, Context context, Bitmap bitmap) {
        super(context);
        this.paint = new Paint();
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.menu = menuView;
        this.bitmap = bitmap;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rectangles are rebuilt on every draw so they follow size changes. No allocation is
        // made here.
        this.srcRect.set(0, 0, getWidth(), getHeight());
        this.dstRect.set(0, 0, getWidth(), getHeight());
        // Drawn after super.onDraw, so the bitmap covers whatever the layout itself painted.
        canvas.drawBitmap(this.bitmap, this.srcRect, this.dstRect, this.paint);
    }
}
