/*
 * Lazily builds one shared instance from the SDK context, the cache name "newqimage", a
 * NetworkFetchProducer and a FileBitmapDecoder. getOrCreateInstance is synchronized, so concurrent
 * first calls create a single instance. getInstance returns null until that first call, and the
 * public constructor still permits separate instances.
 */
package com.tencent.common.imagecache;

import android.content.Context;

import com.tencent.common.imagecache.imagepipeline.producer.FetchProducer;
import com.tencent.common.imagecache.imagepipeline.producer.LocalFileDecoder;
import com.tencent.x5gamesdk.SdkContext;

public class ImageCacheManager extends ImageCacheCore {
	private static ImageCacheManager instance = null;

	public ImageCacheManager(Context context, String cacheName, FetchProducer networkFetchProducer, LocalFileDecoder decoder) {
		super(context, cacheName, networkFetchProducer, decoder);
	}

	public static ImageCacheManager getInstance() {
		return instance;
	}

	public synchronized static ImageCacheManager getOrCreateInstance() {
		if (instance == null) {
			System.currentTimeMillis();
			instance = new ImageCacheManager(SdkContext.getContext(), "newqimage", new NetworkFetchProducer(), new FileBitmapDecoder());
		}
		return instance;
	}
}
