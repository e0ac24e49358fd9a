/*
 * Status codes that are stored in Task.mStatus and passed to observers; the values 1 to 5 fit in
 * Task's byte field.
 */
package com.tencent.mtt.log.framework.engine;

public class TaskStatus {

    /* 任务初始状态 */
    public static final int TASK_STATUS_NONE = 1;

    /* 任务执行完毕 */
    public static final int TASK_STATUS_COMPLETED = 2;

    /* 任务执行出错 */
    public static final int TASK_STATUS_FAILED = 3;

    /* 无可上报文件 */
    public static final int TASK_STATUS_NO_FILE = 4;

    /* 上报任务取消状态 */
    public static final int TASK_STATUS_CANCELED = 5;
}
