package com.tencent.mgame.ui.base;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.imagepipeline.producer.ImageRequestState;
import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.view.controller.ImageListener;
import com.tencent.common.imagecache.view.controller.ImageRequestSource;
import com.tencent.mgame.ui.base.gfw.GifDrawable;

/**
 * Builds and starts the owner's GifDrawable from the raw bytes of a finished GIF request.
 */
class QBWebGifImageView$GifControllerListener implements ImageListener {

	final QBWebGifImageView owner;

	QBWebGifImageView$GifControllerListener(final QBWebGifImageView owner) {
		this.owner = owner;
	}

	/**
	 * request may be null, which only skips the onGifReady notification; rawBuffer must not be
	 * null.
	 */
	public Drawable createGifDrawable(final ImageRequestSource request, final PooledByteBuffer rawBuffer) {
		if (request != null) {
			this.owner.onGifReady(((ImageRequestState) request.getRequestState()).url, this.owner.gifDrawable);
		}
		if (this.owner.gifDrawable != null) {
			// The previous GIF is stopped and recycled before it is replaced.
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
			// The new drawable takes the owner's current bounds and tint so it matches the view.
			this.owner.gifDrawable.setDestRect(this.owner.gifBounds);
			this.owner.gifDrawable.setNormalTint(this.owner.imageDrawable.getNormalTint());
			return this.owner.wrapDrawable(this.owner.gifDrawable);
		} finally {
			// The pooled array reference is closed even when decoding throws.
			bufRef.close();
		}
	}

	@Override
	public Drawable createDrawable(final Object request, final Object rawBuffer) {
		return this.createGifDrawable((ImageRequestSource) request, (PooledByteBuffer) rawBuffer);
	}

	public void onSubmitted(final ImageRequestSource request) {
	}

	/**
	 * The animation starts only once the final image has been delivered.
	 */
	public void onFinalAnimated(final ImageRequestSource request, final Animatable animatable) {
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
