package com.tencent.x5gamesdk.download;

/**
 * Receives the stored tasks a TaskRunner pass hands on, then the end of the pass.
 */
public interface TaskSink extends TaskListener, TaskCallback {
}
