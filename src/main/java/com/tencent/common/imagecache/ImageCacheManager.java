package com.tencent.common.imagecache;

import android.content.Context;

import com.tencent.common.imagecache.imagepipeline.producers.FetchProducer;
import com.tencent.common.imagecache.imagepipeline.producers.LocalFileDecoder;
import com.tencent.x5gamesdk.ContextHolder;

public class ImageCacheManager extends ImageCacheCore {
	private static ImageCacheManager instance = null;

	public ImageCacheManager(Context context, String cacheName, FetchProducer networkFetchProducer, LocalFileDecoder decoder) {
		super(context, cacheName, networkFetchProducer, decoder);
	}

	/**
	 * Returns null until getOrCreateInstance has run.
	 */
	public static ImageCacheManager getInstance() {
		return instance;
	}

	/**
	 * Lazily builds the single instance under the class lock, with cache name "newqimage", a
	 * NetworkFetchProducer and a FileBitmapDecoder.
	 */
	public synchronized static ImageCacheManager getOrCreateInstance() {
		if (instance == null) {
			System.currentTimeMillis();
			instance = new ImageCacheManager(ContextHolder.getAppContext(), "newqimage", new NetworkFetchProducer(), new FileBitmapDecoder());
		}
		return instance;
	}
}
