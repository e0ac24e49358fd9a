/*
 * Draws a splash bitmap scaled to cover the whole view and reports its first draw to a listener.
 * The bitmap is decoded once at construction, and the scale-and-centre matrix is rebuilt on every
 * layout. dispatchDraw paints the bitmap over any children. All touches are consumed, so they do
 * not reach parent views while the splash is up.
 */
package com.tencent.mgame.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mgame.R;

import java.io.IOException;
import java.io.InputStream;

public class SplashView extends FrameLayout {

    /**
     * Guards markDrawn so the listener is notified only once, however often the view redraws.
     */
    boolean listenerNotified = false;
    boolean drawFinished = false;
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    private Bitmap splashBitmap = null;
    SplashViewDrawListener drawListener = null;

    public SplashView(Context context) {
        super(context);
        loadBitmap(null, 0);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap(attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmap(attrs, defStyle);
    }
    
    private void drawSplash(Canvas canvas) {
        // A failed decode leaves the bitmap null, and drawing and matrix updates then do nothing.
        if (splashBitmap == null || splashBitmap.isRecycled()) {
            return;
        }
                    
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(splashBitmap, 0, 0, paint);
        canvas.restore();
    }
    
    private void loadBitmap(AttributeSet attrs, int defStyle) {
        // Decodes straight from the raw resource stream, and the stream is closed even if decoding
        // throws.
        InputStream in = getContext().getResources().openRawResource(R.drawable.splash);
        try {
            splashBitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Nothing more can be done if closing fails.
            }
        }
    }
    
    private void updateMatrix() {
        Bitmap bitmap = this.splashBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = getWidth();
        int newHeight = getHeight();
        float dx = 0;
        float dy = 0;
        float scale = 1.0f;
        Matrix matrix = this.matrix;
        
        // A cross-multiplied aspect test. A bitmap relatively wider than the view is scaled to the
        // view height and centred horizontally; otherwise it is scaled to the view width and
        // centred vertically, so it always covers the view. For example, a 1080x1920 bitmap in a
        // 1080x1800 view takes the else branch with scale 1 and dy -60, cropping the overflow
        // equally at top and bottom.
        if (width * newHeight > newWidth * height) {
            scale = (float) newHeight / height;
            dx = (newWidth - width * scale) * 0.5f;
        } else {
            scale = (float) newWidth / width;
            dy = (newHeight - height * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
    }

    void markDrawn() {
        if (!listenerNotified) {
            listenerNotified = true;
            drawFinished = true;
            notifyDrawListener();
        }
    }

    public void setDrawListener(SplashViewDrawListener listener) {
        drawListener = listener;
    }

    public void notifyDrawListener() {
        if (drawListener != null) {
            drawListener.onSplashViewDraw(this);
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        drawSplash(canvas);
        // Both draw and dispatchDraw call markDrawn, so the listener fires from whichever runs
        // first.
        markDrawn();
    }
    
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        
        markDrawn();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        updateMatrix();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface SplashViewDrawListener {

        void onSplashViewDraw(View view);

    }

}
