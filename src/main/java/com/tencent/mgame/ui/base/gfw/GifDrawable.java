/*
 * Plays a GIF from a byte array through the native libgif decoder, which renders each frame into
 * one reused ARGB bitmap. useSelfScheduling picks one of two frame drivers. One is a Handler loop
 * on the creating thread's looper that renders each frame and hands the bitmap to an
 * OnGifCallback. The other is Drawable scheduling, where a runnable invalidates and draw renders
 * and paints the frame. The native handle and bitmap are shared by both paths under the drawable's
 * monitor; set the mode before start, because stop uses the same flag to choose what to cancel.
 */
package com.tencent.mgame.ui.base.gfw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.animation.AnimationUtils;

import com.tencent.smtt.image.gif.libgif;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends Drawable {
    /**
     * True only on SDK versions above 7.
     */
    static boolean loaded;
    public static int[] pressedStateSet;
    public static int[] disabledStateSet;

    static {

        if (Build.VERSION.SDK_INT <= 7) {
            loaded = false;
        } else {
            loaded = true;
        }
        // Pressed requires both pressed and enabled; the negated attribute in disabledStateSet
        // matches any state that lacks enabled.
        pressedStateSet = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        disabledStateSet = new int[]{-android.R.attr.state_enabled};
    }

    final int primaryFlag = 1;
    final int secondaryFlag = 0;
    Looper looper;
    Handler handler;
    int baseAlpha;
    // 16: render the frame on each draw; 1: render and invalidate again after each draw
    int renderMode = 16;
    /**
     * false drives frames with the Handler loop and the callback; true drives them with
     * scheduleSelf and draw.
     */
    boolean useSelfScheduling = false;
    //native context
    Bitmap frame = null;
    long gifHandle = 0;

    Paint paint = new Paint();
    boolean running = false;
    Rect destRect = new Rect(0, 0, 0, 0);
    int sourceType = 0;
    int decodeMode = 0;
    // file input
    FileInputStream inputStream = null;
    public String path = null;
    OnGifCallback frameCallback;
    final Runnable frameRunnable;

    long lastFrameTime;
    boolean transparent;
    int normalTint;
    int pressedTint;

    public GifDrawable(byte[] bytes) {
        // Uses the constructing thread's looper when it has one, otherwise the main looper; the
        // handler's messages run on that thread.
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Locks the same monitor as start, stop, recycle and the render step in draw.
                synchronized (GifDrawable.this) {
                    // Message 1 renders one frame and notifies once; message 0 renders, notifies
                    // and reposts itself after the frame delay, looping until stop removes it.
                    if (msg.what == 1) {

                        if (frame != null && gifHandle != 0) {
                            libgif.getInstance().renderFrame(frame, gifHandle, true);

                        }
                        // The callback can receive a null bitmap when the frame could not be
                        // allocated.
                        if (frameCallback != null) {
                            frameCallback.onFrame(frame);
                        }
                    } else {
                        long delay = getFrameDelay();
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        lastFrameTime = currentTime;
                        if (frame != null && gifHandle != 0) {
                            libgif.getInstance().renderFrame(frame, gifHandle, true);

                        }
                        if (frameCallback != null) {
                            frameCallback.onFrame(frame);
                        }
                        handler.sendEmptyMessageDelayed(0, delay);
                    }
                }
            }
        };
        baseAlpha = 255;
        // Self-scheduling tick: queues the next tick one frame delay ahead on the uptime clock
        // that scheduleSelf expects, then invalidates so draw renders the next frame.
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                long delay = getFrameDelay();
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                lastFrameTime = currentTime;
                scheduleSelf(GifDrawable.this.frameRunnable, SystemClock.uptimeMillis() + delay);
                invalidateSelf();
            }
        };
        this.sourceType = 3840;
        // Filled by openArray; indices 0 and 1 are used as the bitmap width and height and index 2
        // as the transparency flag.
        int[] params = new int[3];
        SystemClock.elapsedRealtime();
        // An empty array leaves gifHandle at 0, so start does nothing and draw returns early.
        if (bytes.length != 0) {
            gifHandle = libgif.getInstance().openArray(bytes, params);
            if (gifHandle != 0) {
                transparent = params[2] == 1;
                try {
                    frame = Bitmap.createBitmap(params[0], params[1], Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                    // the frame stays null when memory is short
                }
            }
        }
    }

    private void releaseNative() {
        // Zeroing the handle makes start refuse to run and the render guards skip their native
        // call.
        libgif.getInstance().free(gifHandle);
        gifHandle = 0;
    }

    private boolean isRunning() {
        return running;
    }

    /**
     * 获取流的游标.
     */
    private int getCursorJNI() {
        int cursor = 0;
        // Only source type 240 reports a position; any other type returns 0, as does an
        // IOException.
        switch (sourceType) {
            case 240:
                assert inputStream.getChannel().isOpen();
                try {
                    cursor = (int) inputStream.getChannel().position();
                } catch (IOException e) {
                }
                break;
            default:
                break;
        }
        return cursor;
    }

    /**
     * 获取数据流的字节.
     */
    private int readJNI(int length, byte[] bytes) {
        assert bytes.length == length;
        int len = -1;
        // Reads up to length bytes from the current stream position. Returns -1 when the stream is
        // null or closed or when reading throws, and 0 for any source type other than 240.
        switch (sourceType) {
            case 240:
                if (inputStream == null || !inputStream.getChannel().isOpen()) {
                    return len;
                }
                try {
                    int pos = (int) inputStream.getChannel().position();
                    inputStream.getChannel().position(pos);
                    len = inputStream.read(bytes, 0, length);
                } catch (Exception e) {
                }
                break;
            default:
                len = 0;
                break;
        }
        return len;
    }

    /**
     * 设置流的游标.
     */
    private boolean setCursorJNI(int cursor) {
        // Returns false for a negative cursor, a missing or closed stream, an IOException, and any
        // type other than 240.
        if (cursor < 0) {
            return false;
        }
        boolean set = false;
        switch (sourceType) {
            case 240:
                if (inputStream == null || !inputStream.getChannel().isOpen()) {
                    return false;
                }
                try {
                    inputStream.getChannel().position(cursor);
                    set = true;
                } catch (IOException e) {
                }
                break;
            default:
                break;
        }
        return set;
    }

    public synchronized void start() {
        // Calling start again while running does nothing. In handler mode the first frame is
        // posted immediately. A GIF that could not be opened has no frames, and with a frame
        // delay of 0 its loop would never rest, so it does not start.
        if (!isRunning() && gifHandle != 0) {
            running = true;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            lastFrameTime = currentTime;
            // Self-scheduling waits one frame delay before the first tick but invalidates now so
            // the current frame is drawn.
            if (useSelfScheduling) {
                long delay = getFrameDelay();
                scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + delay);
                invalidateSelf();
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    public void setNormalTint(int color) {
        this.normalTint = color;
    }

    public void setDestRect(Rect rect) {
        // Stored by reference; a rectangle with zero width and height makes draw paint the frame
        // at its own size from the origin.
        this.destRect = rect;
    }

    /**
     * true 时每次绘制后立即重绘 (1), 否则使用默认绘制方式 (16).
     */
    public void setRenderMode(boolean continuous) {
        if (continuous) {
            this.renderMode = 1;
        } else {
            this.renderMode = 16;
        }
    }

    public synchronized void stop() {
        if (isRunning()) {
            if (useSelfScheduling) {
                unscheduleSelf(frameRunnable);
            } else {
                // Both message kinds are removed so neither the loop nor a queued single-frame
                // render runs after stop.
                handler.removeMessages(0);
                handler.removeMessages(1);
            }
            running = false;
        }
    }

    public void setUseSelfScheduling(boolean useSelf) {
        this.useSelfScheduling = useSelf;
    }

    public synchronized void recycle() {
        // Stopping first cancels pending ticks before the native handle is freed.
        stop();
        releaseNative();
    }

    public synchronized long getFrameDelay() {
        // Used as the delay in milliseconds by both schedulers; synchronized so it does not run
        // while recycle frees the handle.
        return libgif.getInstance().getDuration(gifHandle);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is painted in handler mode; frames reach the app only through the callback.
        if (useSelfScheduling) {
            if (gifHandle == 0 || frame == null) return;
            if (renderMode == 16) {
                // Mode 16 renders under the lock, then paints outside it, scaled into destRect
                // unless destRect is empty.
                synchronized (this) {
                    if (gifHandle != 0 && frame != null) {
                        libgif.getInstance().renderFrame(frame, gifHandle, true);

                    }
                }
                int dw = destRect.width();
                int dh = destRect.height();
                if (dw == 0 && dh == 0) {
                    canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), new Rect(0, 0, frame.getWidth(), frame.getHeight()), paint);
                } else {
                    canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), destRect, paint);
                }
            } else if (renderMode == 1) {
                SystemClock.elapsedRealtime();
                boolean ret = false;
                synchronized (this) {
                    if (gifHandle != 0 && frame != null) {
                        // Mode 1 paints only when the native render returns true, and it
                        // invalidates on every draw, so it keeps redrawing even when stopped.
                        ret = libgif.getInstance().renderFrame(frame, gifHandle, false);

                    }
                }
                if (ret) {

                    int dw = destRect.width();
                    int dh = destRect.height();
                    if (dw == 0 && dh == 0) {
                        canvas.drawBitmap(frame, 0, 0, paint);
                    } else {
                        canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), destRect, paint);
                    }
                }
                invalidateSelf();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the file stream only for source type 240, then frees the native handle.
        switch (sourceType) {
            case 240:
                if (inputStream != null) {
                    inputStream.close();
                }
                break;
        }
        releaseNative();
        super.finalize();
    }

    @Override
    public int getIntrinsicHeight() {
        // Returns -1, meaning no intrinsic size, when no frame bitmap exists; getIntrinsicWidth
        // does the same.
        return frame != null ? frame.getHeight() : -1;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame != null ? frame.getWidth() : -1;
    }

    @Override
    public int getOpacity() {
        // Taken from the transparency flag read when the GIF was opened.
        return transparent ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        // Returning true lets the host view pass pressed and enabled changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Restores the base alpha first so leaving the disabled state undoes the half alpha.
        setAlpha(baseAlpha);
        if (state != null && state.length > 0 && StateSet.stateSetMatches(disabledStateSet, state)) {
            // Disabled takes priority over pressed: 128 is half of full alpha, and the colour
            // filter is left as it was.
            setAlpha(128);
        } else if (state != null && state.length > 0 && StateSet.stateSetMatches(pressedStateSet, state)) {
            // A pressedTint of 0 leaves whatever filter was last set.
            if (pressedTint != 0) {
                // Integer.MAX_VALUE in normalTint means no normal tint, here and in the
                // normal-state branch.
                if (normalTint == Integer.MAX_VALUE) {
                    setColorFilter(pressedTint, PorterDuff.Mode.SRC_ATOP);
                } else {

                    // Composites the pressed tint over the normal tint: the alphas combine as 1 -
                    // (1 - an)(1 - ap), and each channel blends by the pressed alpha. Example:
                    // normal 0xFFFF0000 under pressed 0x80000000 gives alpha 255 and red about
                    // 127, a darkened red.
                    float alphaA = 1 - (1 - (float) Color.alpha(normalTint) / 255) * (1 - (float) Color.alpha(pressedTint) / 255);
                    float al1 = (float) Color.alpha(pressedTint) / 255;
                    float redA = Color.red(pressedTint) * al1 + Color.red(normalTint) * (1 - al1);
                    float greenA = Color.green(pressedTint) * al1 + Color.green(normalTint) * (1 - al1);
                    float blueA = Color.blue(pressedTint) * al1 + Color.blue(normalTint) * (1 - al1);

                    setColorFilter(Color.argb((int) (alphaA * 255), (int) redA, (int) greenA, (int) blueA), PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            if (normalTint == Integer.MAX_VALUE) {
                clearColorFilter();
            } else {
                // normalTint defaults to 0 and is applied as it is unless it is set to
                // Integer.MAX_VALUE.
                setColorFilter(normalTint, PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Drawable's colour-and-mode overload and clearColorFilter, both used in onStateChange,
        // end up here, so tints reach the bitmap paint.
        paint.setColorFilter(cf);
    }

    /**
     * Receives the shared frame bitmap after each handler-mode render; the next frame is rendered
     * into the same bitmap, so copy it to keep it.
     */
    public static interface OnGifCallback {
        public void onFrame(Bitmap frame);
    }

}
