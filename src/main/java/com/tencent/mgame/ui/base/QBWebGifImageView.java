package com.tencent.mgame.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.common.imagecache.imagepipeline.memory.ByteArrayPool;
import com.tencent.common.imagecache.view.controller.ImageListener;
import com.tencent.mgame.ui.base.gfw.GifDrawable;

/**
 * Web image view that decodes URLs ending in ".gif" into an animated GifDrawable and loads all
 * other URLs the normal way.
 */
public class QBWebGifImageView extends QBWebImageViewBase {

	boolean gifMode;
	GifDrawable gifDrawable;
	ByteArrayPool imagePool;
	ImageListener gifControllerListener;

	Rect gifBounds;
	Drawable placeholderDrawable;

	public QBWebGifImageView(final Context context, final boolean isSingleColor) {
		super(context, isSingleColor);
		this.imagePool =
				ImageCacheManager.getOrCreateInstance().getPoolFactory()
						.getByteArrayPool();
		this.gifControllerListener = new QBWebGifImageView$GifControllerListener(this);
		this.gifBounds = new Rect();
		this.imageListener = this;
	}

	public QBWebGifImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.imagePool =
				ImageCacheManager.getOrCreateInstance().getPoolFactory()
						.getByteArrayPool();
		this.gifControllerListener = new QBWebGifImageView$GifControllerListener(this);
		this.gifBounds = new Rect();
		this.imageListener = this;
	}

	@Override
	public void setImageUrl(String url) {
		// The suffix check is case-sensitive. Null, empty and non-GIF URLs all go through the
		// normal image path.
		if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
			this.loadGif(url);
		} else {
			// The old controller is released and cleared so that the next request starts fresh
			// with the listener chosen here.
			if (this.controller != null) {
				this.controller.release();
			}
			this.controller = null;
			this.stopGifAnimation();
			if (this.gifDrawable != null) {
				this.gifDrawable.recycle();
			}
			this.gifDrawable = null;
			this.gifMode = false;
			this.imageListener = this;
			this.resetDrawable();
			super.setImageUrl(url);
		}
	}

	/**
	 * Hook for subclasses. It receives the GIF drawable current at the time, before the new one is
	 * decoded.
	 */
	public void onGifReady(String url, GifDrawable gifDrawable) {
	}

	public void loadGif(String url) {
		if (this.controller != null) {
			this.controller.release();
		}
		this.controller = null;
		this.gifMode = true;
		// In GIF mode, decoded data goes through the GIF listener, which builds the GifDrawable.
		this.imageListener = this.gifControllerListener;
		if (this.placeholderDrawable != null) {
			// The placeholder stays visible until the GIF arrives.
			this.imageDrawable.setCurrent(this.placeholderDrawable);
		}
		super.setImageUrl(url);
	}

	@Override
	protected boolean useBasicRequest() {
		// GIF loads ask the base class for its basic request.
		return this.gifMode;
	}

	@Override
	protected void activate() {
		// Animation follows the view's activate and deactivate calls.
		this.startGifAnimation();
		super.activate();
	}

	@Override
	protected void deactivate() {
		this.stopGifAnimation();
		super.deactivate();
	}

	public void startGifAnimation() {
		if (this.gifDrawable != null) {
			this.gifDrawable.start();
		}
	}

	public void stopGifAnimation() {
		if (this.gifDrawable != null) {
			this.gifDrawable.stop();
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();

		// The GIF is drawn into the view's full measured area. The same rect is handed to GIF
		// drawables created later.
		this.gifBounds.set(0, 0, width, height);
		if (this.gifDrawable != null) {
			this.gifDrawable.setDestRect(this.gifBounds);
		}
	}
}
