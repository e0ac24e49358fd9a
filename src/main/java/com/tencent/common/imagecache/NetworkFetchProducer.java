/*
 * Fetches image URIs over the network on a pool of five threads. For each request, fetch builds a
 * StreamDownloadTask that streams the body to the consumer and a FetchCallback that reports
 * failures. It submits the task to the pool, then registers a FutureCancelAction on the request's
 * context, so the fetch context can act on the pending Future.
 */
package com.tencent.common.imagecache;

import com.tencent.common.imagecache.imagepipeline.producer.FetchConsumer;
import com.tencent.common.imagecache.imagepipeline.producer.FetchContext;
import com.tencent.common.imagecache.imagepipeline.producer.FetchInput;
import com.tencent.common.imagecache.imagepipeline.producer.FetchProducer;
import com.tencent.common.imagecache.imagepipeline.producer.FetchRequest;
import com.tencent.common.net.DownloadTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetworkFetchProducer extends FetchProducer {

    /**
     * Each producer instance owns its own pool, so at most five downloads run at once per producer
     * and further submissions wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(5);

    @Override
    public FetchRequest createFetchRequest(FetchInput fetchInput, FetchContext fetchContext) {
        return new FetchRequest(fetchInput, fetchContext);
    }

    @Override
    public void fetch(FetchRequest fetchRequest, FetchConsumer fetchConsumer) {
        final String url = fetchRequest.getUri().toString();
        DownloadTask task = new StreamDownloadTask(this, url, new FetchCallback(this, fetchConsumer), fetchConsumer);
        Future future = executor.submit(task);
        // The cancel action gets the Future from submit, so it is registered only after the task
        // is queued.
        fetchRequest.getFetchContext().addCallbacks(new FutureCancelAction(this, future, fetchConsumer));
    }
}
