/*
 * Base for background jobs: a runnable with a status and a cancel hook.
 */
package com.tencent.mtt.log.framework.engine;

public abstract class Task implements Runnable {
    /* 任务的状态 */
    public byte mStatus = TaskStatus.TASK_STATUS_NONE;

    public abstract void cancel();
}
