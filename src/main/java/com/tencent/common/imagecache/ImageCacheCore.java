package com.tencent.common.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.tencent.common.imagecache.imagepipeline.decoder.ImageDecoder;
import com.tencent.common.imagecache.imagepipeline.image.CloseableBitmap;
import com.tencent.common.imagecache.imagepipeline.image.EncodedImage;
import com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener;
import com.tencent.common.imagecache.imagepipeline.memory.PoolFactory;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.imagepipeline.producer.FetchProducer;
import com.tencent.common.imagecache.imagepipeline.producer.LocalFileDecoder;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;
import com.tencent.common.imagecache.references.CloseableReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The image cache: decoded bitmaps in a memory cache, encoded bytes in a disk cache, and the
 * network behind both. Requests for the same key and kind share one load; results reach the
 * listeners on the main thread.
 */
public class ImageCacheCore {
    /** Kinds of result: a decoded Bitmap, the encoded bytes, or only a disk cache entry. */
    public static final int MODE_BITMAP = 0;
    public static final int MODE_ENCODED = 1;
    public static final int MODE_DISK = 2;

    final ImageCacheConfig config;
    final FetchProducer fetchProducer;
    final LocalFileDecoder fileDecoder;
    final ImageDecoder imageDecoder = new ImageDecoder();
    final LruCache<String, Bitmap> memoryCache;
    final Map<String, ImageLoadJob> jobs = new HashMap<String, ImageLoadJob>();
    /** Reads the disk cache and decodes what it holds; network loads run on the producer's threads. */
    final ExecutorService executor = Executors.newFixedThreadPool(2);

    public ImageCacheCore(Context context, String cacheName, FetchProducer fetchProducer, LocalFileDecoder fileDecoder) {
        this.config = new ImageCacheConfig(new File(context.getCacheDir(), cacheName));
        this.fetchProducer = fetchProducer;
        this.fileDecoder = fileDecoder;
        // An eighth of the heap, counted in bytes.
        this.memoryCache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public ImageCacheConfig getConfig() {
        return config;
    }

    public PoolFactory getPoolFactory() {
        return config.getPoolFactory();
    }

    /**
     * Brings url into the disk cache; the listener (may be null) hears onSuccess with no image.
     */
    public void prefetch(String url, ImageRequestListener listener) {
        submit(url, MODE_DISK, listener);
    }

    /**
     * Loads url into the memory cache, where getBitmapHolder finds it once the listener hears
     * onSuccess.
     */
    public void loadImage(String url, ImageRequestListener listener) {
        submit(url, MODE_BITMAP, listener);
    }

    /**
     * The bitmap the memory cache holds for url, or null.
     */
    public BitmapHolder getBitmapHolder(String url) {
        Bitmap bitmap = url == null ? null : memoryCache.get(url);
        return bitmap == null ? null : new BitmapHolder(bitmap);
    }

    private void submit(String url, int mode, ImageRequestListener listener) {
        ImageRequest request = ImageRequest.create(url);
        if (request == null) {
            if (listener != null) {
                listener.onFailure(null, url, new IllegalArgumentException("empty url"), false);
            }
            return;
        }
        submit(request, mode, listener);
    }

    /**
     * Starts a load, or joins the one running for the same key and mode. A bitmap in the memory
     * cache is delivered at once when called on the main thread.
     */
    public void submit(final ImageRequest request, int mode, final ImageRequestListener listener) {
        if (mode == MODE_BITMAP && request.usesMemoryCache()) {
            final Bitmap cached = memoryCache.get(memoryKey(request));
            if (cached != null) {
                if (listener == null) {
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    listener.onResult(request, cached, true);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(request, cached, true);
                        }
                    });
                }
                return;
            }
        }
        String jobKey = mode + ":" + memoryKey(request);
        ImageLoadJob job;
        synchronized (jobs) {
            job = jobs.get(jobKey);
            if (job != null) {
                if (listener != null) {
                    job.listeners.add(listener);
                }
                return;
            }
            job = new ImageLoadJob(this, jobKey, request, mode);
            if (listener != null) {
                job.listeners.add(listener);
            }
            jobs.put(jobKey, job);
        }
        executor.execute(job);
    }

    /**
     * The listener no longer wants the result. A load nobody waits for any more is cancelled; one
     * already reading from the network still finishes and fills the caches.
     */
    public void cancel(ImageRequest request, int mode, ImageRequestListener listener) {
        ImageLoadJob job;
        synchronized (jobs) {
            job = jobs.get(mode + ":" + memoryKey(request));
            if (job == null || !job.listeners.remove(listener) || !job.listeners.isEmpty()) {
                return;
            }
            jobs.remove(job.jobKey);
        }
        job.fetchContext.cancel();
    }

    static String memoryKey(ImageRequest request) {
        if (request.getWidth() > 0 && request.getHeight() > 0) {
            return request.getKey() + "@" + request.getWidth() + "x" + request.getHeight();
        }
        return request.getKey();
    }

    File diskFile(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(config.getDiskCacheDir(), name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes through a temporary file, so a reader never sees half an entry. Returns false when
     * the disk cache can't be written; the image is still delivered.
     */
    boolean writeDisk(File file, PooledByteBuffer buffer) {
        File dir = file.getParentFile();
        dir.mkdirs();
        File tmp = new File(dir, file.getName() + ".tmp");
        byte[] data = new byte[buffer.size()];
        buffer.read(0, data, 0, data.length);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            out.write(data);
            out.close();
            out = null;
            return tmp.renameTo(file);
        } catch (IOException e) {
            tmp.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Decodes the job's bytes: to the requested size through the file decoder when a size is set
     * and the bytes are on disk, else whole. Null when they are no image.
     */
    Bitmap decode(ImageRequest request, PooledByteBuffer buffer, File file) {
        CloseableBitmap result;
        if (request.getWidth() > 0 && request.getHeight() > 0 && file != null) {
            result = fileDecoder.decodeFile(file.getPath(), request.getWidth(), request.getHeight(),
                    getPoolFactory().getPooledByteBufferFactory(), getPoolFactory().bitmapFactory, imageDecoder);
        } else {
            EncodedImage encoded = new EncodedImage(CloseableReference.of(buffer));
            result = imageDecoder.decode(encoded, buffer.size());
        }
        // The bitmap is not closed: the caches and views keep using it, and it is left to the
        // garbage collector.
        return result == null ? null : result.getBitmap();
    }

    /**
     * Ends a job with its bytes: fills the caches and delivers the result its mode asks for.
     * file is where the bytes are on disk, or null.
     */
    void complete(ImageLoadJob job, PooledByteBuffer buffer, File file, boolean fromCache) {
        Object image;
        try {
            if (job.mode == MODE_ENCODED) {
                image = buffer;
            } else {
                image = null;
                if (job.mode == MODE_BITMAP) {
                    Bitmap bitmap = decode(job.request, buffer, file);
                    if (bitmap == null) {
                        if (file != null && file.getParentFile().equals(config.getDiskCacheDir())) {
                            file.delete();
                        }
                        buffer.close();
                        fail(job, new IllegalStateException("not an image: " + job.request.getUrl()));
                        return;
                    }
                    if (job.request.usesMemoryCache()) {
                        memoryCache.put(memoryKey(job.request), bitmap);
                    }
                    image = bitmap;
                }
                buffer.close();
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            buffer.close();
            fail(job, e);
            return;
        }
        deliver(job, image, fromCache, null);
    }

    void fail(ImageLoadJob job, Throwable error) {
        deliver(job, null, false, error);
    }

    /**
     * Hands the result to every listener that still waits, on the main thread; an encoded buffer
     * is closed after the last of them.
     */
    void deliver(final ImageLoadJob job, final Object image, final boolean fromCache, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<ImageRequestListener> listeners;
                synchronized (jobs) {
                    if (jobs.get(job.jobKey) == job) {
                        jobs.remove(job.jobKey);
                    }
                    listeners = new ArrayList<ImageRequestListener>(job.listeners);
                    job.listeners.clear();
                }
                try {
                    for (ImageRequestListener listener : listeners) {
                        if (error != null) {
                            listener.onFailure(job.request, job.request.getUrl(), error, false);
                        } else {
                            listener.onResult(job.request, image, fromCache);
                        }
                    }
                } finally {
                    if (image instanceof PooledByteBuffer) {
                        ((PooledByteBuffer) image).close();
                    }
                }
            }
        });
    }
}
