/*
 * Bridges a download task's listener events to an image pipeline consumer. Only failure is
 * forwarded: the cause, the HTTP status and the task's error code are packed into an
 * ImageCacheException. Image data does not pass through here, because StreamDownloadTask hands the
 * response stream to the same consumer directly.
 */
package com.tencent.common.imagecache;

import com.tencent.common.imagecache.imagepipeline.producer.FetchConsumer;
import com.tencent.common.net.DownloadTask;
import com.tencent.x5gamesdk.task.HttpTask;
import com.tencent.x5gamesdk.task.TaskListener;

class FetchCallback implements TaskListener {

    final NetworkFetchProducer producer;
    final FetchConsumer consumer;
    FetchCallback(NetworkFetchProducer producer, FetchConsumer consumer) {
        this.producer = producer;
        this.consumer = consumer;
    }

    @Override
    public void onTaskCreated(HttpTask task2) {

    }

    @Override
    public void onTaskStarted(HttpTask task2) {

    }

    @Override
    public void onTaskProgress(HttpTask task2) {

    }

    @Override
    public void onTaskCompleted(HttpTask task2) {

    }

    @Override
    public void onTaskFailed(HttpTask task2) {
        // The cast relies on NetworkFetchProducer registering this listener only on a
        // StreamDownloadTask, which is a DownloadTask.
        DownloadTask downloadTask = (DownloadTask)task2;
        // The error code comes from the task's errorCode. A missing HTTP status is reported as 0.
        consumer.onFailure(new ImageCacheException(downloadTask.failureCause, downloadTask.responseCode == null ? 0 : downloadTask.responseCode.intValue(), downloadTask.errorCode));
    }
}
