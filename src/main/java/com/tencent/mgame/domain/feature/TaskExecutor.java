/*
 * Takes a TaskRunnable to run; how and on which thread it runs is left to the implementation.
 */
package com.tencent.mgame.domain.feature;

public interface TaskExecutor {

	public abstract void execute(TaskRunnable task);

}
