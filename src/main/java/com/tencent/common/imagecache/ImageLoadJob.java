/*
 * Runs one load for ImageCacheCore on its executor and, for network loads, also receives the fetch
 * outcome as its consumer. run picks a file: the path itself for a file URI, else the disk cache
 * entry named from the request key. An existing file is read whole and handed to core.complete; a
 * missing one fails for local URIs and otherwise starts a fetch through the producer. Results and
 * errors go to core.complete, core.fail or core.deliver, which post them to the listeners and take
 * the job out of core.jobs.
 */
package com.tencent.common.imagecache;

import android.net.Uri;

import com.tencent.common.imagecache.imagepipeline.listener.ImageRequestListener;
import com.tencent.common.imagecache.imagepipeline.memory.PooledByteBuffer;
import com.tencent.common.imagecache.imagepipeline.producer.FetchConsumer;
import com.tencent.common.imagecache.imagepipeline.producer.FetchContext;
import com.tencent.common.imagecache.imagepipeline.producer.FetchInput;
import com.tencent.common.imagecache.imagepipeline.producer.FetchRequest;
import com.tencent.common.imagecache.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * One load of ImageCacheCore: a local file or the disk cache when they hold the image, else a
 * fetch through the producer, whose body becomes the disk cache entry.
 */
class ImageLoadJob implements Runnable, FetchConsumer {

    final ImageCacheCore core;
    final String jobKey;
    final ImageRequest request;
    final int mode;
    /** Guarded by core.jobs. */
    final List<ImageRequestListener> listeners = new ArrayList<ImageRequestListener>();
    final FetchContext fetchContext = new FetchContext();

    ImageLoadJob(ImageCacheCore core, String jobKey, ImageRequest request, int mode) {
        this.core = core;
        this.jobKey = jobKey;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A job cancelled before the executor reached it still reports here, and deliver clears
        // its listeners; cancel has already taken it out of core.jobs.
        if (fetchContext.isCancelled()) {
            onCancellation();
            return;
        }
        Uri uri = request.getUri();
        boolean local = "file".equals(uri.getScheme());
        // The disk entry is named from request.getKey(), not the memory key, so every size
        // requested for one key shares a single disk file.
        File file = local ? new File(uri.getPath()) : core.diskFile(request.getKey());
        if (file.isFile()) {
            if (mode == ImageCacheCore.MODE_DISK) {
                // A prefetch only needs the entry to exist, so it succeeds without reading the
                // bytes.
                core.deliver(this, null, true, null);
                return;
            }
            PooledByteBuffer buffer;
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                buffer = core.getPoolFactory().getPooledByteBufferFactory().newByteBuffer(in);
            } catch (IOException e) {
                core.fail(this, e);
                return;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // fromCache is true only for a disk cache hit; a local file counts as a fresh read.
            core.complete(this, buffer, file, !local);
            return;
        }
        if (local) {
            core.fail(this, new FileNotFoundException(file.getPath()));
            return;
        }
        FetchRequest fetchRequest = core.fetchProducer.createFetchRequest(new FetchInput(request, uri), fetchContext);
        core.fetchProducer.fetch(fetchRequest, this);
    }

    @Override
    public void onResponse(InputStream in, int size) {
        PooledByteBuffer buffer;
        try {
            buffer = core.getPoolFactory().getPooledByteBufferFactory().newByteBuffer(in);
        } catch (IOException e) {
            // Rethrown unchecked as FetchConsumer requires, so the producer reports it through
            // onFailure and the job ends there.
            throw new RuntimeException(e);
        }
        File file = core.diskFile(request.getKey());
        // When the disk write fails, null goes as the file, so a sized bitmap request decodes the
        // whole buffer instead of going through the file decoder.
        core.complete(this, buffer, core.writeDisk(file, buffer) ? file : null, false);
    }

    @Override
    public void onFailure(Throwable throwable) {
        core.fail(this, throwable);
    }

    @Override
    public void onCancellation() {
        // A cancelled job is already out of the map, so no listener joins it after the cancel.
        core.fail(this, new CancellationException("image request cancelled"));
    }
}
