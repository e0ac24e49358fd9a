/*
 * Cancels a pending Future without interrupting a running task. It notifies the fetch consumer
 * only when that cancel succeeds, so a task that has already finished or been cancelled produces
 * no onCancellation call.
 */
package com.tencent.common.imagecache;

import com.tencent.common.imagecache.imagepipeline.producer.CancellationCallbacks;
import com.tencent.common.imagecache.imagepipeline.producer.FetchConsumer;

import java.util.concurrent.Future;

class FutureCancelAction extends CancellationCallbacks {

    final FetchConsumer listener;
    final Future future;

    final NetworkFetchProducer owner;

    FutureCancelAction(final NetworkFetchProducer _owner, final Future _future, final FetchConsumer _listener) {
        this.owner = _owner;
        this.future = _future;
        this.listener = _listener;
    }

    @Override
    public void cancel() {
        if (this.future.cancel(false)) {
            this.listener.onCancellation();
        }
    }

}
