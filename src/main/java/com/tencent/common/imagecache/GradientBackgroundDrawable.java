/*
 * Fills its bounds with a vertical linear gradient from startColor to endColor, starting at
 * startOffset as a fraction of the height and clamped beyond. The shader is rebuilt from the new
 * height on each bounds change, so color or offset changes show only after the next bounds change
 * or an updateShader call.
 */
package com.tencent.common.imagecache;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;

import com.tencent.common.imagecache.view.drawable.ImageDrawable;

final class GradientBackgroundDrawable extends ImageDrawable {

	/**
	 * Shared by every instance; draw installs this instance's shader on it just before drawRect.
	 */
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// the gradient start color, end color and start offset
	public int startColor;
	public int endColor;
	public float startOffset;
	Shader shader;
	Rect bounds = new Rect();

	void updateShader(final int height) {
		shader = new LinearGradient(0f, 0f, 0f, height, new int[] { startColor, endColor }, new float[] { startOffset, 1.0f }, TileMode.CLAMP);
	}

	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		bounds.set(getBounds());
		paint.setShader(shader);
		canvas.drawRect(bounds, paint);
	}

	@Override
	protected void onBoundsChange(final Rect bounds) {
		super.onBoundsChange(bounds);
		updateShader(bounds.height());
	}

}
