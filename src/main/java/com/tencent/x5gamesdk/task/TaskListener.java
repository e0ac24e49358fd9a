package com.tencent.x5gamesdk.task;

/**
 * Callbacks arrive with the task's listener list locked. Cancellation comes through onTaskFailed.
 */
public interface TaskListener {

    public abstract void onTaskCreated(Task2 task2);

    public abstract void onTaskStarted(Task2 task2);

    public abstract void onTaskProgress(Task2 task2);

    public abstract void onTaskCompleted(Task2 task2);

    public abstract void onTaskFailed(Task2 task2);

}
