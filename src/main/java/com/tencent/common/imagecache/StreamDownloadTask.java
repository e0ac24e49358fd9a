package com.tencent.common.imagecache;

import com.tencent.common.imagecache.imagepipeline.producer.FetchConsumer;
import com.tencent.common.net.DownloadTask;
import com.tencent.x5gamesdk.task.TaskListener;

import java.io.InputStream;

class StreamDownloadTask extends DownloadTask {

    final NetworkFetchProducer producer;
    final FetchConsumer consumer;
    StreamDownloadTask(NetworkFetchProducer producer, String url, TaskListener listener, FetchConsumer consumer) {
        super(url, listener);
        this.producer = producer;
        this.consumer = consumer;
    }

    @Override
    protected boolean onStreamReceived(InputStream inputStream) {
        // -1 is passed as the size, meaning the length is unknown.
        int streamSize = -1;
        try {
            consumer.onResponse(inputStream, streamSize);
            // Returning true stops DownloadTask from buffering the body itself.
            return true;
        } catch(Exception e) {
            // The cause is kept for the failure report. DownloadTask then marks the download
            // unsuccessful, and FetchCallback tells the consumer once.
            failureCause = e;
            throw e;
        }
    }
}
