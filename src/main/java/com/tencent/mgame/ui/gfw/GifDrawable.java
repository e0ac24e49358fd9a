/*
 * Draws an animated GIF whose frames a native library writes, via nativeHandle, into frameBitmap,
 * which is then painted through a shared Paint either at its natural size or scaled to the
 * drawable's bounds. When sourceType is FROM_ASSET_FD, the three JNI-suffixed methods serve reads,
 * seeks and position queries on inputStream, returning -1, false or 0 instead of throwing. Drawing
 * happens only while playing is set and both a handle and a bitmap exist. State changes swap the
 * paint's alpha and color filter for disabled, pressed and normal looks, and finalize closes the
 * stream before passing the handle to the library and zeroing it.
 */
package com.tencent.mgame.ui.gfw;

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
import android.os.SystemClock;
import android.util.StateSet;

import com.tencent.smtt.image.gif.libgif;

import java.io.FileInputStream;
import java.io.IOException;

public class GifDrawable extends Drawable {
	/**
	 * Set once at class load: false for API level 7 or lower, true otherwise.
	 */
	static boolean supportsAnimation;
	static {
		if (Build.VERSION.SDK_INT <= 7) {
			supportsAnimation = false;
		} else {
			supportsAnimation = true;
		}
	}

	public static int[] PRESSED_ENABLED_STATE_SET = { android.R.attr.state_pressed,
			android.R.attr.state_enabled };
	/**
	 * A negated attribute matches any state set that lacks state_enabled.
	 */
	public static int[] DISABLED_STATE_SET = { -android.R.attr.state_enabled };

	/* package */boolean playing;

	// decode modes
	private static final int DECODE_THREAD_MODE = 1;
	private static final int DECODE_DRAWABLE_MODE = 16;

	// source type read through the file input stream
	private static final int FROM_ASSET_FD = 240;

	/* package */
	long nativeHandle;
	/* package */
	Bitmap frameBitmap;

	/* package */boolean hasTransparency;

	/* package */
	Paint paint;
	/* package */
	Rect bounds;

	/* package */int tintColor;
	/* package */int alpha;

	/* package */FileInputStream inputStream;
	/* package */int sourceType;

	/* package */int overlayColor;

	/* package */int decodeMode;

	private void releaseNativeDecoder() {
		libgif.a().a(nativeHandle);
		// Zeroing the handle makes draw return early instead of passing a stale handle back to the
		// library.
		nativeHandle = 0L;
	}

	@SuppressWarnings("unused")
	private int getCursorJNI() {
		switch (sourceType) {
		case FROM_ASSET_FD:
			try {
				assert (inputStream.getChannel().isOpen());
				// The long channel position is narrowed to int for the caller.
				int position = (int) inputStream.getChannel().position();
				return position;
			} catch (IOException e) {
				return 0;
			}
		}
		return 0;
	}

	@SuppressWarnings("unused")
	private int readJNI(int count, byte[] buf) {
		assert (buf.length == count);
		switch (sourceType) {
		case FROM_ASSET_FD:
			if (inputStream == null || !inputStream.getChannel().isOpen()) {
				return -1;
			}
			try {
				int position = (int) inputStream.getChannel().position();
				inputStream.getChannel().position(position);
				// Returns the number of bytes read, or -1 once the stream is at its end, as
				// FileInputStream.read does.
				return inputStream.read(buf, 0, count);
			} catch (Exception e) {
				return -1;
			}
		}
		// Source types other than FROM_ASSET_FD report zero bytes rather than an error.
		return 0;
	}

	/*
	 * @param position (in file)
	 * 
	 * @return true if the seek was successful
	 */
	@SuppressWarnings("unused")
	private boolean setCursorJNI(int position) {
		// Negative offsets are refused before any stream access.
		if (position < 0) {
			return false;
		}
		switch (sourceType) {
		case FROM_ASSET_FD:
			if (inputStream == null || !inputStream.getChannel().isOpen()) {
				return false;
			}
			try {
				inputStream.getChannel().position(position);
				return true;
			} catch (IOException ignore) {
				return false;
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		boolean decodedFrame = false;

		if (!playing) {
			return;
		}

		// A decodeMode other than the two constants also draws nothing.
		if (nativeHandle == 0 || frameBitmap == null) {
			return;
		}

		if (decodeMode == DECODE_DRAWABLE_MODE) {
			synchronized (this) {
				// Rechecked under the lock because the fields may change between the
				// unsynchronized test above and acquiring the monitor.
				if (nativeHandle != 0 && frameBitmap != null) {
					libgif.a().a(frameBitmap, nativeHandle, true);
				}
			}

			int canvasWidth = bounds.width();
			int canvasHeight = bounds.height();
			// Only when both dimensions are zero is the bitmap drawn at natural size; bounds of
			// 0x100 still take the scaling branch, squashing the frame to zero width.
			if (canvasWidth == 0 && canvasHeight == 0) {
				// use the size of the source if no default specified
				Rect destRect = new Rect(0, 0, frameBitmap.getWidth(),
						frameBitmap.getHeight());
				Rect srcRect = destRect;
				canvas.drawBitmap(frameBitmap, srcRect, destRect, paint);
			} else {
				// use default size and scale if supplied
				Rect sourceRect = new Rect(0, 0, frameBitmap.getWidth(),
						frameBitmap.getHeight());
				canvas.drawBitmap(frameBitmap, sourceRect, bounds, paint);
			}
		} else if (decodeMode == DECODE_THREAD_MODE) {
			SystemClock.elapsedRealtime();

			synchronized (this) {
				if (nativeHandle != 0 && frameBitmap != null) {
					// The returned flag decides whether this pass draws anything.
					decodedFrame = libgif.a().a(frameBitmap, nativeHandle,
							false);
				}
			}

			if (decodedFrame) { // only draw frame if it was decoded
				int canvasWidth = bounds.width();
				int canvasHeight = bounds.height();
				if (canvasWidth == 0 && canvasHeight == 0) {
					// use the size of the source if no default specified
					canvas.drawBitmap(frameBitmap, 0.0F, 0.0F, paint);
				} else {
					// use default size and scale if supplied
					Rect sourceRect = new Rect(0, 0, frameBitmap.getWidth(),
							frameBitmap.getHeight());
					canvas.drawBitmap(frameBitmap, sourceRect, bounds, paint);
				}
			}
			// Invalidating even when no frame was ready keeps draw being called, so the animation
			// advances on a later pass.
			invalidateSelf(); // ask for another frame always
		}
	}

	@Override
	protected void finalize() throws Throwable {
		switch (sourceType) {
		case FROM_ASSET_FD:
			if (inputStream != null) {
				inputStream.close();
			}
			break;
		}
		releaseNativeDecoder();
		super.finalize();
	}

	@Override
	public int getIntrinsicHeight() {
		if (frameBitmap != null) {
			return frameBitmap.getHeight();
		}
		// -1 tells layout there is no intrinsic size until a frame bitmap exists.
		return -1;
	}

	@Override
	public int getIntrinsicWidth() {
		if (frameBitmap != null) {
			return frameBitmap.getWidth();
		}
		return -1;
	}

	@Override
	public int getOpacity() {
		return hasTransparency ? PixelFormat.TRANSLUCENT
				: PixelFormat.OPAQUE;
	}

	@Override
	public boolean isStateful() {
		// Returning true makes the framework route state changes to onStateChange.
		return true;
	}

	@Override
	protected boolean onStateChange(int[] stateSet) {
		// Restoring the stored alpha first keeps the disabled value of 128 from sticking once the
		// view is re-enabled.
		setAlpha(alpha);
		if (stateSet != null && stateSet.length > 0
				&& StateSet.stateSetMatches(DISABLED_STATE_SET, stateSet)) {
			setAlpha(128);
		} else if (stateSet != null && stateSet.length > 0
				&& StateSet.stateSetMatches(PRESSED_ENABLED_STATE_SET, stateSet)) {
			// With overlayColor 0 the pressed state keeps whatever filter is already on the paint.
			if (overlayColor != 0) {
				// Integer.MAX_VALUE marks the absence of a tint, so the overlay is applied alone.
				if (tintColor == Integer.MAX_VALUE) {
					setColorFilter(overlayColor, PorterDuff.Mode.SRC_ATOP);
				} else {
					float overlayA = Color.alpha(overlayColor) / 255.0f;
					float baseA = (float) Color.alpha(tintColor) / 255.0f;
					// Blends overlay over tint: an overlay alpha of 0x80 gives overlayA about
					// 0.50; with an opaque tint a stays 255, and overlay red 200 over tint red 100
					// yields 200 + 100 × 0.498 = 249.8, truncated to 249.
					int a = (int) ((1 - (1 - baseA) * (1 - overlayA)) * 255.0f);
					int r = Math.min(255, (int) (Color.red(overlayColor) + Color
							.red(tintColor) * (1 - overlayA)));
					int g = Math.min(255, (int) (Color.green(overlayColor) + Color
							.green(tintColor) * (1 - overlayA)));
					int b = Math.min(255, (int) (Color.blue(overlayColor) + Color
							.blue(tintColor) * (1 - overlayA)));
					setColorFilter(Color.argb(a, r, g, b),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		} else {
			// Neither disabled nor pressed: restore the plain tint, or no filter at all.
			if (tintColor == Integer.MAX_VALUE) {
				clearColorFilter();
			} else {
				setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
			}
		}
		setState(stateSet);
		return true;
	}

	@Override
	public void setAlpha(int niceValue) {
		// Only the paint changes; the alpha field is untouched, so the next state change reverts
		// to it.
		paint.setAlpha(niceValue);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Also reached through Drawable's color-and-mode overload and clearColorFilter, which pass
		// a filter or null here.
		paint.setColorFilter(cf);
	}

}
