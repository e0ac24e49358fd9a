package com.tencent.common.imagecache.imagepipeline.producer;

/**
 * Fetches the encoded bytes of an image from where its URI points.
 */
public abstract class FetchProducer {

    public abstract FetchRequest createFetchRequest(FetchInput fetchInput, FetchContext fetchContext);

    /**
     * Starts the fetch and returns; the consumer hears the outcome once, from any thread.
     */
    public abstract void fetch(FetchRequest fetchRequest, FetchConsumer fetchConsumer);
}
