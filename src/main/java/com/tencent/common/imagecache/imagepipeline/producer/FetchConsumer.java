package com.tencent.common.imagecache.imagepipeline.producer;

import java.io.InputStream;

/**
 * Receives the outcome of one fetch: the body stream, a failure or a cancellation.
 */
public interface FetchConsumer {

    /**
     * Reads the body before returning. size is -1 when the length is unknown. A failure to read is
     * thrown as an unchecked exception, and the fetch then reports it through onFailure.
     */
    void onResponse(InputStream in, int size);

    void onFailure(Throwable throwable);

    void onCancellation();
}
