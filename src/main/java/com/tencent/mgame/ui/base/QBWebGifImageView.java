/*
 * Web image view that gives URLs ending in .gif an animated path. loadGif swaps the base class's
 * listener for a GifControllerListener, which decodes the downloaded bytes into a GifDrawable and
 * returns it wrapped for display. Any other URL tears down the GIF state and falls back to the
 * base class's normal loading. The GIF animates while the view is active and once the final image
 * arrives, and stops on deactivation or when switching away. gifBounds is shared between onMeasure
 * and the listener, so a GIF decoded before or after measuring renders at the measured size.
 */
package com.tencent.mgame.ui.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.common.imagecache.QBWebImageViewBase;
import com.tencent.common.imagecache.imagepipeline.memory.ByteArrayPool;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.imagepipeline.producer.ImageRequestState;
import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.view.controller.ImageListener;
import com.tencent.common.imagecache.view.controller.ImageRequestSource;
import com.tencent.mgame.ui.base.gfw.GifDrawable;

public class QBWebGifImageView extends QBWebImageViewBase {

	boolean gifMode;
	GifDrawable gifDrawable;
	/**
	 * Pool supplying the temporary byte array that a downloaded GIF is copied into.
	 */
	ByteArrayPool imagePool;
	ImageListener gifControllerListener;

	/**
	 * Measured view area, from 0,0 to the measured width and height.
	 */
	Rect gifBounds;
	Drawable placeholderDrawable;

	public QBWebGifImageView(final Context context, final boolean isSingleColor) {
		super(context, isSingleColor);
		this.imagePool =
				ImageCacheManager.getOrCreateInstance().getPoolFactory()
						.getByteArrayPool();
		this.gifControllerListener = new GifControllerListener(this);
		this.gifBounds = new Rect();
		// The view itself handles image events until loadGif switches to gifControllerListener.
		this.imageListener = this;
	}

	public QBWebGifImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.imagePool =
				ImageCacheManager.getOrCreateInstance().getPoolFactory()
						.getByteArrayPool();
		this.gifControllerListener = new GifControllerListener(this);
		this.gifBounds = new Rect();
		this.imageListener = this;
	}

	@Override
	public void setImageUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
			this.loadGif(url);
		} else {
			// Leaving GIF mode: the current controller is released, the current GIF is stopped and
			// recycled, and the view is restored as listener before the normal load.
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

	public void onGifReady(String url, GifDrawable gifDrawable) {
	}

	public void loadGif(String url) {
		// Any existing controller is released and cleared before the new load, as on the non-GIF
		// path.
		if (this.controller != null) {
			this.controller.release();
		}
		this.controller = null;
		this.gifMode = true;
		this.imageListener = this.gifControllerListener;
		if (this.placeholderDrawable != null) {
			// Shows the placeholder, when one is set, while the GIF downloads.
			this.imageDrawable.setCurrent(this.placeholderDrawable);
		}
		super.setImageUrl(url);
	}

	@Override
	protected boolean useBasicRequest() {
		// True from loadGif until a non-GIF URL is set.
		return this.gifMode;
	}

	@Override
	protected void activate() {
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

		this.gifBounds.set(0, 0, width, height);
		if (this.gifDrawable != null) {
			// A GIF decoded before measuring picks up the new size here.
			this.gifDrawable.setDestRect(this.gifBounds);
		}
	}

	static class GifControllerListener implements ImageListener {

		final QBWebGifImageView owner;

		GifControllerListener(final QBWebGifImageView owner) {
			this.owner = owner;
		}

		public Drawable createGifDrawable(final ImageRequestSource request, final PooledByteBuffer rawBuffer) {
			if (request != null) {
				// onGifReady receives the request's URL and the drawable still held at this point,
				// before it is replaced.
				this.owner.onGifReady(((ImageRequestState) request.getRequestState()).url, this.owner.gifDrawable);
			}
			// The previous GIF is stopped and recycled before being replaced.
			if (this.owner.gifDrawable != null) {
				this.owner.gifDrawable.stop();
				this.owner.gifDrawable.recycle();
			}
			// Copy the pooled buffer into a byte array to decode the GIF from
			final CloseableReference bufRef = this.owner.imagePool.get(rawBuffer.size());
			try {
				rawBuffer.read(0, (byte[]) bufRef.get(), 0, rawBuffer.size());
				this.owner.gifDrawable = new GifDrawable((byte[]) bufRef.get());
				this.owner.gifDrawable.setUseSelfScheduling(true);
				this.owner.gifDrawable.setRenderMode(true);
				// Renders into the shared measured bounds and copies the tint from the base image
				// drawable.
				this.owner.gifDrawable.setDestRect(this.owner.gifBounds);
				this.owner.gifDrawable.setNormalTint(this.owner.imageDrawable.getNormalTint());
				return this.owner.wrapDrawable(this.owner.gifDrawable);
			} finally {
				bufRef.close();
			}
		}

		@Override
		public Drawable createDrawable(final Object request, final Object rawBuffer) {
			// Bridges the untyped callback to the typed GIF builder with casts.
			return this.createGifDrawable((ImageRequestSource) request, (PooledByteBuffer) rawBuffer);
		}

		public void onSubmitted(final ImageRequestSource request) {
		}

		public void onFinalAnimated(final ImageRequestSource request, final Animatable animatable) {
			// Starts the GIF once the final image is delivered.
			this.owner.startGifAnimation();
		}

		public void onIntermediate(final ImageRequestSource request, final Object intermediate) {
		}

		public void onFailure(final ImageRequestSource request, final Throwable throwable) {
			this.owner.onImageErrorGeneric(request, throwable);
		}

		@Override
		public void onImageStartGeneric(final Object request) {
			this.onSubmitted((ImageRequestSource) request);
		}

		@Override
		public void onImageAnimatedGeneric(final Object request, final Animatable animatable) {
			this.onFinalAnimated((ImageRequestSource) request, animatable);
		}

		/**
		 * onImageFailedGeneric and onImageErrorGeneric cross over to the typed onError and onFailure. Both
		 * paths end in onImageErrorGeneric.
		 */
		@Override
		public void onImageFailedGeneric(final Object request, final Throwable throwable) {
			this.onError((ImageRequestSource) request, throwable);
		}

		public void onError(final ImageRequestSource request, final Throwable throwable) {
			this.owner.onImageErrorGeneric(request, throwable);
		}

		@Override
		public void onImageIntermediateGeneric(final Object request, final Object intermediate) {
			this.onIntermediate((ImageRequestSource) request, intermediate);
		}

		@Override
		public void onImageErrorGeneric(final Object request, final Throwable throwable) {
			this.onFailure((ImageRequestSource) request, throwable);
		}
	}
}
