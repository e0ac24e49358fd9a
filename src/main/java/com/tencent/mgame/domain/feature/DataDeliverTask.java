/*
 * Posted through the dispatcher with a check-in result. A non-null CheckInData goes to
 * onLoadSucceeded and null goes to onLoadFailed of the task's listener.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.domain.checkin.CheckInData;

class DataDeliverTask implements Runnable {

	final DataLoadCallback callback;
	final CheckInData data;

	DataDeliverTask(DataLoadCallback callback, CheckInData data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.data != null) {
			callback.task.listener.onLoadSucceeded(data);
		} else {
			callback.task.listener.onLoadFailed();
		}
	}

}
