/*
 * Callbacks for task lifecycle events; HttpTask.notifyListeners picks one from an event code, and
 * cancels arrive as onTaskFailed.
 */
package com.tencent.x5gamesdk.task;

public interface TaskListener {

    public abstract void onTaskCreated(HttpTask task2);

    public abstract void onTaskStarted(HttpTask task2);

    public abstract void onTaskProgress(HttpTask task2);

    public abstract void onTaskCompleted(HttpTask task2);

    public abstract void onTaskFailed(HttpTask task2);

}
