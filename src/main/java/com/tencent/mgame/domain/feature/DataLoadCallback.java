/*
 * Receives the check-in result from PointsManager and forwards it, null included, by posting a
 * DataDeliverTask through the owning task's Dispatcher.
 */
package com.tencent.mgame.domain.feature;

import com.tencent.mgame.domain.checkin.CheckInData;
import com.tencent.smtt.sdk.ValueCallback;

class DataLoadCallback implements ValueCallback<CheckInData> {

	final DataLoadTask task;

	DataLoadCallback(DataLoadTask task) {
		this.task = task;
	}

	@Override
	public void onReceiveValue(CheckInData value) {
		onDataLoaded(value);
	}

	public void onDataLoaded(CheckInData data) {
		task.getDataSource().post(new DataDeliverTask(this, data));
	}

}
