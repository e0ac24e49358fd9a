package com.tencent.common.imagecache.imagepipeline.producer;

import com.tencent.common.imagecache.imagepipeline.decoder.ImageDecoder;
import com.tencent.common.imagecache.imagepipeline.image.CloseableBitmap;
import com.tencent.common.imagecache.imagepipeline.memory.BitmapPool;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBufferFactory;

/**
 * Decodes an image file to exactly reqWidth x reqHeight (both above 0); null when it can't.
 */
public interface LocalFileDecoder {

    CloseableBitmap decodeFile(String path, int reqWidth, int reqHeight, PooledByteBufferFactory factory, BitmapPool pool, ImageDecoder decoder);
}
