/*
 * Base for runnable tasks. It holds the TaskExecutor that runs the task, stored as listener, and
 * the Dispatcher used to post results back.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.dispatch.Dispatcher;

public abstract class BaseTask implements TaskRunnable {

	private TaskExecutor listener;
	private Dispatcher dataSource;

	public BaseTask(TaskExecutor listener, Dispatcher dataSource) {
		this.listener = listener;
		this.dataSource = dataSource;
	}

	public TaskExecutor getListener() {
		return listener;
	}

	public Dispatcher getDataSource() {
		return dataSource;
	}

}
