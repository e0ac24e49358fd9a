/*
 * Restores stored download tasks. It loads the pending list from DownloadTaskStore, then finishes
 * any task still marked downloading, hands it to the sink and saves it. Next it prepares and saves
 * the remaining tasks and passes those that are started, waiting or downloading to the sink. The
 * sink's onComplete is called once at the end, also when no list comes back.
 */
package com.tencent.x5gamesdk.download;

import com.tencent.x5gamesdk.engine.download.task.model.DownloadTask;

import java.util.Iterator;
import java.util.List;

class TaskRunner implements Runnable {
    final TaskSink taskSink;

    TaskRunner(TaskSink sink) {
        this.taskSink = sink;
    }

    @Override
    public void run() {
        // The returned list must support Iterator.remove, because the first loop removes tasks
        // from it.
        List taskInfos = DownloadTaskStore.getPendingTasks();

        if (taskInfos != null) {
            for (Iterator it = taskInfos.iterator(); it.hasNext(); ) {
                DownloadTask task = (DownloadTask) it.next();

                task.refresh(true, false);
                task.flush();

                // Tasks found downloading are finished, handed to the sink and taken out of the
                // list, so the second loop does not prepare or dispatch them again.
                if (task.getStatus() == DownloadTask.STATUS_DOWNLOADING) {

                    task.finish(true, true);

                    this.taskSink.onTaskReady(task);
                    it.remove();

                }

                DownloadTaskStore.save(task);
            }

            for (DownloadTask task : (List<DownloadTask>) taskInfos) {
                task.prepare(true);

                task.flush();

                // The save happens before the switch, so status changes made below are not written
                // by this loop.
                DownloadTaskStore.save(task);

                switch (task.getStatus()) {
                    case DownloadTask.STATUS_STOPPED:
                        // A stopped task becomes waiting only when canRetry allows it, and it is
                        // not handed to the sink here.
                        if (task.canRetry())
                            task.setStatus(DownloadTask.STATUS_WAITING);
                        break;

                    case DownloadTask.STATUS_STARTED:

                    case DownloadTask.STATUS_WAITING:

                    case DownloadTask.STATUS_DOWNLOADING:
                        this.taskSink.onTaskReady(task);
                        break;
                    case 8:

                        task.setStatus((byte) 8);
                        break;
                    case 9:

                        task.setStatus((byte) 9);
                        break;
                    // Status 11 is turned into stopped, while 8 and 9 are set to the value they
                    // already hold.
                    case 11:
                        task.setStatus(DownloadTask.STATUS_STOPPED);
                        break;
                    case DownloadTask.STATUS_COMPLETED:

                    case 4:

                    case DownloadTask.STATUS_FAILED:

                        break;
                    case 7:
                        break;
                }

            }
        }
        // Called after both loops, so the sink learns the pass is over whether or not any task was
        // handed to it.
        this.taskSink.onComplete();
    }
}
