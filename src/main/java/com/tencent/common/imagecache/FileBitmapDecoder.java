/*
 * Decodes a local image file into a bitmap of exactly the requested size. decodeFile tries
 * decodeFromPath for ImageTypeUtils type 1, which chooses between the EXIF thumbnail and the full
 * file, and otherwise reads the whole file into a pooled buffer. Each route picks a subsampling
 * factor from the smaller requested side and calls the supplied ImageDecoder. Results of any other
 * size then go through resizeBitmap, scaleCenterCrop and drawTransformed.
 */
package com.tencent.common.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;

import com.tencent.common.graphics.BitmapUtils;
import com.tencent.common.imagecache.imagepipeline.decoder.ImageDecoder;
import com.tencent.common.imagecache.imagepipeline.image.CloseableBitmap;
import com.tencent.common.imagecache.imagepipeline.image.EncodedImage;
import com.tencent.common.imagecache.imagepipeline.memory.BitmapPool;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBufferFactory;
import com.tencent.common.imagecache.imagepipeline.producer.LocalFileDecoder;
import com.tencent.common.imagecache.references.CloseableReference;
import com.tencent.common.imagecache.references.ResourceReleaser;
import com.tencent.x5gamesdk.common.utils.image.ImageTypeUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// 所有从文件中加载图片的功能集中到这里

public class FileBitmapDecoder implements LocalFileDecoder {

	/**
	 * Counts how many whole sideLengths fit along each axis and keeps the smaller count: 4000x3000
	 * with sideLength 500 gives 8 and 6, so 6.
	 */
	private static int getScaleFactor(final Options dstSize, final int sideLength) {
		final double widthFactor = Math.floor((double) dstSize.outWidth / sideLength);
		final double heightFactor = Math.floor((double) dstSize.outHeight / sideLength);
		return (int) Math.min(widthFactor, heightFactor);
	}

	/**
	 * On API 21 and above, a 1 x (width*height) RGB_565 bitmap, which holds exactly the needed
	 * pixel count, is reconfigured to width x height and wrapped with a SafeBitmapRecycler. Below
	 * 21 the shared ImageCacheManager pool factory supplies the bitmap, with the sizes passed as
	 * shorts.
	 */
	private static CloseableReference createBlankBitmap(final BitmapPool pool, final int width, final int height) {
		final Bitmap.Config config = Bitmap.Config.RGB_565;
		CloseableReference result;

		if (Build.VERSION.SDK_INT >= 21) {
			final Bitmap bitmap = Bitmap.createBitmap(1, width * height, config);
			BitmapUtils.reconfigure(bitmap, width, height, config);
			result = CloseableReference.of(bitmap, new SafeBitmapRecycler());
		} else {
			result = ImageCacheManager.getOrCreateInstance().getConfig().getPoolFactory().bitmapFactory.createBitmap((short) width, (short) height, config);
		}

		return result;
	}

	/**
	 * Copies the region at (x, y) of size width x height, optionally through matrix, into a new
	 * RGB_565 bitmap. The caller owns the returned reference and must close it.
	 */
	public static CloseableReference drawTransformed(final BitmapPool pool,
			final Bitmap bitmap, final int x, final int y,
			final int width, final int height,
			final Matrix matrix, final boolean filter) {
		if (x + width > bitmap.getWidth()) {
			throw new IllegalArgumentException("x + width must be <= bitmap.width()");
		}
		if (y + height > bitmap.getHeight()) {
			throw new IllegalArgumentException("y + height must be <= bitmap.height()");
		}

		final Canvas canvas = new Canvas();
		final Rect srcRect = new Rect(x, y, x + width, y + height);
		final RectF dstRect = new RectF(0, 0, width, height);
		CloseableReference dstBitmapRef;
		Bitmap dstBitmap;
		Paint paint;

		if (matrix == null || matrix.isIdentity()) {
			dstBitmapRef = createBlankBitmap(pool, width, height);
			dstBitmap = (Bitmap) dstBitmapRef.get();
			paint = null;
		} else {
			final boolean transformed = !matrix.rectStaysRect();
			final RectF deviceRectF = new RectF();
			matrix.mapRect(deviceRectF, dstRect);

			// The output is sized from the mapped region: a 0.5 scale of a 200x100 region gives a
			// 100x50 bitmap.
			final int newWidth = Math.round(deviceRectF.width());
			final int newHeight = Math.round(deviceRectF.height());
			dstBitmapRef = createBlankBitmap(pool, newWidth, newHeight);
			dstBitmap = (Bitmap) dstBitmapRef.get();
			// Shifting by the mapped left and top pulls content that the matrix moved to negative
			// coordinates, as flips or rotations do, back inside the bitmap.
			canvas.translate(-deviceRectF.left, -deviceRectF.top);
			canvas.concat(matrix);
			paint = new Paint();
			paint.setFilterBitmap(filter);
			// Antialiasing is enabled only when rectangles do not stay rectangles, as under skew
			// or rotations other than multiples of 90 degrees.
			if (transformed) {
				paint.setAntiAlias(true);
			}
		}

		canvas.setBitmap(dstBitmap);
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		return dstBitmapRef;
	}

	/**
	 * Scales source so that it covers the target on both axes, then cuts out the central
	 * target-sized part. For example, 400x200 to 100x100 has aspect 2 > 1, so height rules; scale
	 * 0.5 gives 200x100, and the crop starts at x = 50.
	 */
	private static CloseableReference scaleCenterCrop(final BitmapPool pool, Matrix matrix, final Bitmap source, final int targetWidth, final int targetHeight) {
		final float dw = source.getWidth();
		final float dh = source.getHeight();
		final float originAR = dw / dh;
		final float desAR = (float) targetWidth / targetHeight;

		// The caller's matrix is only reused, because its scale is overwritten here. A scale from
		// 0.9 to 1 inclusive drops the matrix, so the source is copied unscaled and the crop alone
		// trims it.
		if (originAR > desAR) {
			final float scale = targetHeight / dh;
			if (scale < 0.9f || scale > 1f) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		} else {
			final float scale = targetWidth / dw;
			if (scale < 0.9f || scale > 1f) {
				matrix.setScale(scale, scale);
			} else {
				matrix = null;
			}
		}

		// Center-crop.
		final CloseableReference scaledRef = drawTransformed(pool, source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		try {
			final Bitmap scaled = (Bitmap) scaledRef.get();
			final int deltaX = Math.max(0, scaled.getWidth() - targetWidth);
			final int deltaY = Math.max(0, scaled.getHeight() - targetHeight);
			// Equal margins are cut on each axis. The intermediate scaled bitmap is closed in
			// finally even if this crop throws.
			return drawTransformed(pool, scaled, deltaX / 2, deltaY / 2, targetWidth, targetHeight, null, true);
		} finally {
			scaledRef.close();
		}
	}

	/**
	 * Returns null for a null bitmap. The matrix built here is rescaled inside scaleCenterCrop.
	 * decodedRef, when given, is closed in finally even if scaling throws, so callers must not use
	 * it afterwards.
	 */
	public static CloseableBitmap resizeBitmap(CloseableBitmap decodedRef, final BitmapPool elevatedPool, final Bitmap decoded, final int width, final int height) {
		if (decoded == null) {
			return null;
		}

		final int ow = decoded.getWidth();
		final int oh = decoded.getHeight();

		final float scale = (ow < oh) ? ((float) width / ow) : ((float) height / oh);

		final Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		try {
			return new CloseableBitmap(scaleCenterCrop(elevatedPool, matrix, decoded, width, height));
		} finally {
			if (decodedRef != null) {
				decodedRef.close();
			}
		}
	}

	/**
	 * Returns null for a null path or a failed read, since IO errors are swallowed. Without a
	 * readable EXIF thumbnail, the full file is decoded.
	 */
	private static CloseableBitmap decodeFromPath(final String filePath, final int sideLength, final PooledByteBufferFactory factory, final ImageDecoder decoder) {
		CloseableBitmap bitmapRef = null;

		if (filePath == null) {
			return bitmapRef;
		}

		byte[] previewBytes = null;
		try {
			final ExifInterface exif = new ExifInterface(filePath);
			previewBytes = exif.getThumbnail();
		} catch (IOException ex) {
		}

		final Options opt = new Options();
		final Options previewOpt = new Options();
		int previewScaledWidth = 0;
		if (previewBytes != null) {
			previewOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(previewBytes, 0, previewBytes.length, previewOpt);
			previewOpt.inSampleSize = computeInSampleSize(previewOpt, sideLength);
			previewScaledWidth = previewOpt.outWidth / previewOpt.inSampleSize;
		}

		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);
		opt.inSampleSize = computeInSampleSize(opt, sideLength);
		final int originScaledWidth = opt.outWidth / opt.inSampleSize;

		FileInputStream fis = null;
		// The thumbnail is used only if its subsampled width is at least the file's. With
		// sideLength 500, a 160x120 thumbnail keeps width 160, while a 4000x3000 file samples by 8
		// down to 500, so the file wins. If the file's bounds cannot be read, BitmapFactory
		// reports width -1 and any thumbnail wins.
		if (previewBytes == null || previewScaledWidth < originScaledWidth) {
			try {
				fis = new FileInputStream(new File(filePath));
				final PooledByteBuffer buffer = factory.newByteBuffer(fis);
				final EncodedImage bitmapSource = new EncodedImage(CloseableReference.of(buffer));
				final CloseableBitmap decodedRef;
				try {
					bitmapSource.setSampleSize(opt.inSampleSize);
					decodedRef = decoder.decode(bitmapSource, buffer.size());
				} finally {
					bitmapSource.close();
					buffer.close();
				}
				bitmapRef = decodedRef;
			} catch (FileNotFoundException e) {
			} catch (IOException ex) {
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException ex) {
					}
				}
			}
		} else {
			final PooledByteBuffer buffer = factory.newByteBuffer(previewBytes);
			final EncodedImage bitmapSource = new EncodedImage(CloseableReference.of(buffer));
			try {
				bitmapSource.setSampleSize(previewOpt.inSampleSize);
				bitmapRef = decoder.decode(bitmapSource, buffer.size());
			} finally {
				bitmapSource.close();
				buffer.close();
			}
		}

		return bitmapRef;
	}

	/**
	 * Rounds the floored factor up. Up to 8 it goes to a power of two (0 or 1 gives 1, 3 gives 4,
	 * 6 gives 8); beyond 8 it goes to a multiple of 8 (9 gives 16). The sampled image can
	 * therefore fall below sideLength, e.g. 3000/8 = 375 for a request of 500.
	 */
	private static int computeInSampleSize(final Options options, final int sideLength) {
		final int flooredScaleFactor = getScaleFactor(options, sideLength);

		int scaleFactor = 1;
		if (flooredScaleFactor <= 8) {
			while (scaleFactor < flooredScaleFactor) {
				scaleFactor <<= 1;
			}
		} else {
			scaleFactor = ((flooredScaleFactor + 7) / 8) * 8;
		}
		return scaleFactor;
	}

	@Override
	public CloseableBitmap decodeFile(final String path, final int reqWidth, final int reqHeight, final PooledByteBufferFactory factory, final BitmapPool pool, final ImageDecoder decoder) {
		final int minWidth = Math.min(reqWidth, reqHeight);// 将缩小后的图片大小限制为W,H的较小值
        FileInputStream fis = null;
		CloseableBitmap bitmapRef = null;
		Bitmap decoded = null;
        int fileType = ImageTypeUtils.getType(path);
        ResourceReleaser bitmapRecycler = new BitmapRecycler(this);

        // Only type 1 files take the EXIF-aware path. Other files, and type 1 files it fails on,
        // fall through to the full read below.
        if (fileType == 1) {
            // Decoding sequence:
            // 1. EXIF thumbnail
            // 2. Full image since the image doesn't have a thumbnail or its
            // embedded version is small

            bitmapRef = decodeFromPath(path, minWidth, factory, decoder);
            if (bitmapRef != null) {
                decoded = bitmapRef.getBitmap();
            }
        }

        if (decoded == null) {
            try {
                fis = new FileInputStream(path);
                final FileDescriptor fd = fis.getFD();

                final Options opt = new Options();
                opt.inSampleSize = 1;
                opt.inJustDecodeBounds = true;
                // Bounds come from the descriptor, whose position BitmapFactory leaves unchanged,
                // so the stream is then read whole from the start. A cancelled or undecodable file
                // returns null, and the stream is still closed in finally.
                BitmapFactory.decodeFileDescriptor(fd, null, opt);
                if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
                    return null;
                }

                opt.inSampleSize = computeInSampleSize(opt, minWidth);
                final PooledByteBuffer buffer = factory.newByteBuffer(fis);
                final EncodedImage bitmapSource = new EncodedImage(CloseableReference.of(buffer));
                try {
                    bitmapSource.setSampleSize(opt.inSampleSize);
                    bitmapRef = decoder.decode(bitmapSource, buffer.size());
                    decoded = bitmapRef.getBitmap();
                } finally {
                    bitmapSource.close();
                    buffer.close();
                }
            } catch (FileNotFoundException ex1) {
            } catch (IOException ex2) {
            } catch (OutOfMemoryError ex3) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex4) {
                    }
                }
            }
		}

		// Null here means every attempt failed; IO errors and OutOfMemoryError in the full read
		// are swallowed above.
		if (decoded == null) {
			return null;
		}

		// Any size mismatch goes through resizeBitmap, which closes bitmapRef and returns a new
		// reference. An exact match returns the decoder's reference unchanged.
		if (decoded.getWidth() != reqWidth || decoded.getHeight() != reqHeight) {
			return resizeBitmap(bitmapRef, pool, decoded, reqWidth, reqHeight);
		} else if (bitmapRef == null) {
			bitmapRef = new CloseableBitmap(decoded, bitmapRecycler);
		}
		
		return bitmapRef;

	}

}
