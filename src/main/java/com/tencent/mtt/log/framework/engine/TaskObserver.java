/*
 * Callback that receives a finished task, its status code and its response text.
 */
package com.tencent.mtt.log.framework.engine;

public interface TaskObserver {
    /**
     * 任务结果回调
     *
     * @param task
     */
    public void onTaskCallBack(Task task, int status, String response);

}
