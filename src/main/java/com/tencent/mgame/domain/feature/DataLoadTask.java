/*
 * When run, reports a check-in event through PointsManager. setListener stores the listener before
 * submitting the task to the executor, so DataDeliverTask finds it set.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.PointsManager;

public class DataLoadTask extends BaseTask {

	DataLoadListener listener;

	public DataLoadTask(TaskExecutor listener, Dispatcher dataSource) {
		super(listener, dataSource);
	}

	public void setListener(DataLoadListener listener) {
		this.listener = listener;
		getListener().execute(this);
	}

	@Override
	public void run() {
		PointsManager.getInstance().reportCheckInEvent(new DataLoadCallback(this));
	}

}
