/*
 * Draws a wrapped drawable clipped to a rounded rectangle or a circle, by filling that shape with
 * a paint whose shader is a bitmap of the drawable. updateShader rebuilds the paint when the
 * content or bounds change. A BitmapDrawable's own bitmap is used directly, a NinePatchDrawable or
 * GifDrawable is first rendered into a cached bitmap, and a ColorDrawable gets a plain colour
 * paint. GIFs are re-rendered on every draw so their frames advance.
 */
package com.tencent.mgame.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import com.tencent.common.imagecache.view.drawable.ImageDrawable;
import com.tencent.mgame.ui.base.gfw.GifDrawable;

import java.lang.reflect.Field;

public class RoundedCornersDrawable extends ImageDrawable {
	Matrix shaderMatrix;
	Paint paint;
	boolean circular;
	private float radius;
	float borderWidth;
	int flags;
	final RectF bounds;
	final RectF bitmapBounds;
	private int color;
	private Bitmap cachedBitmap;
	private Canvas cachedCanvas;
	private Paint bitmapPaint;

	/**
	 * Reflected field, cached for all instances after the first successful lookup.
	 */
	private static Field colorUseField = null;

	public RoundedCornersDrawable() {
		this.paint = new Paint(1);
		this.circular = false;
		this.borderWidth = 0.0f;
		this.flags = 0;
		this.bounds = new RectF();
		this.bitmapBounds = new RectF();
		this.color = 0;
		this.cachedBitmap = null;
		this.cachedCanvas = null;
		this.bitmapPaint = new Paint();
	}

	public RoundedCornersDrawable(final Drawable drawable) {
		this.paint = new Paint(1);
		this.circular = false;
		this.borderWidth = 0.0f;
		this.flags = 0;
		this.bounds = new RectF();
		this.bitmapBounds = new RectF();
		this.color = 0;
		this.cachedBitmap = null;
		this.cachedCanvas = null;
		this.bitmapPaint = new Paint();
		this.isWrapper = true;
		this.setCurrent(drawable, false);
	}

	private int resolveColor(Drawable drawable) {
		int color = 0;
		if (drawable instanceof ColorDrawable) {
			// Older platforms have no ColorDrawable.getColor(), so read the state field reflectively
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
				if (colorUseField == null) {
					try {
						colorUseField = Class.forName(
								"android.graphics.drawable.ColorDrawable$ColorState")
								.getDeclaredField("mUseColor");
						colorUseField.setAccessible(true);
					} catch (Exception e) {
						// If the field can't be found, the colour falls back to 0.
						return color;
					}
				}
				if (colorUseField != null) {
					try {
						color = colorUseField.getInt(drawable
								.getConstantState());
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				}
			} else {
				color = ((ColorDrawable) drawable).getColor();
			}
		}
		return color;
	}

	private void updateShader() {
		Bitmap bitmap = null;
		// Empty bounds leave the paint as it was.
		if (!this.bounds.isEmpty()) {
			if (this.currentDrawable instanceof ColorDrawable) {
				this.paint = new Paint(1);
				// A ColorDrawable ends with this plain colour paint and no shader, because it
				// matches neither branch below and returns.
				this.paint.setColor(color);
			}
			if (this.currentDrawable instanceof BitmapDrawable) {
				// Uses the BitmapDrawable's own Paint object, so the shader and flags set below
				// also apply to that drawable's paint.
				paint = ((BitmapDrawable) this.currentDrawable).getPaint();
				bitmap = ((BitmapDrawable) this.currentDrawable).getBitmap();
			} else {
				if (!(this.currentDrawable instanceof NinePatchDrawable)
						&& !(this.currentDrawable instanceof GifDrawable)) {
					return;
				}
				// Render the drawable into an offscreen bitmap to use as shader source
				paint = this.bitmapPaint;
				// The offscreen bitmap is reused while its size matches the bounds. If allocation
				// runs out of memory, no bitmap is built and the shader stays as before.
				if (cachedBitmap == null
						|| cachedBitmap.getWidth() != this.bounds.width()
						|| cachedBitmap.getHeight() != this.bounds.height()) {
					try {
						cachedBitmap = Bitmap.createBitmap((int) bounds.width(), (int)bounds.height() , Bitmap.Config.ARGB_8888);
					} catch (OutOfMemoryError e) {
						cachedBitmap = null;
					}
				}
				if (cachedBitmap != null) {
					cachedBitmap.eraseColor(0xFFFFFFFF);
					cachedCanvas = new Canvas(cachedBitmap);
					// The wrapped drawable's bounds are reset to the bitmap size for this render.
					this.currentDrawable.setBounds(0, 0, cachedBitmap.getWidth(),
							cachedBitmap.getHeight());
					this.currentDrawable.draw(cachedCanvas);
					bitmap = cachedBitmap;
				}
			}
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			if (bitmap != null) {
				bitmapBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Shader shader = null;
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				if (shaderMatrix == null) {
					shaderMatrix = new Matrix();
				}
				shaderMatrix.reset();
				// FILL stretches the bitmap to the bounds: a 200×100 bitmap in 50×50 bounds is
				// scaled by 0.25 across and 0.5 down.
				shaderMatrix.setRectToRect(bitmapBounds, bounds,
						Matrix.ScaleToFit.FILL);
				shader.setLocalMatrix(shaderMatrix);

				paint.setShader(shader);
			}
		}
	}

	@Override
	public Drawable setCurrent(Drawable drawable) {
		// The colour is resolved before the base call so that updateShader sees it.
		this.color = resolveColor(drawable);

		Drawable oldDrawable = super.setCurrent(drawable);
		updateShader();
		return oldDrawable;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		this.syncBounds();
		this.invalidateSelf();
	}

	public void setCircular(boolean status) {
		this.circular = status;
		this.syncBounds();
		this.invalidateSelf();
	}

	void syncBounds() {
		// Copies the integer bounds into the float RectF used for drawing.
		this.bounds.set(super.getBounds());
	}

	@Override
	public void draw(Canvas canvas) {
		// GIF frames change over time, so the shader bitmap is refreshed on every draw
		if (this.currentDrawable != null && (this.currentDrawable instanceof GifDrawable)) {
			updateShader();
		}
		if (this.circular) {
			// For bounds 0,0–100,60 the circle has radius 30 and is centred at (50, 30).
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height())/2.0f, paint);
		} else {
			canvas.drawRoundRect(bounds, radius, radius, paint);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		this.syncBounds();
		this.updateShader();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Forwards the state to the wrapped drawable; its result tells the framework whether to
		// redraw.
		return this.currentDrawable.setState(state);
	}

	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		// The re-read colour reaches the paint only when updateShader next runs, on setCurrent or
		// a bounds change.
		this.color = resolveColor(this.currentDrawable);
	}
}
