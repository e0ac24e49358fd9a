package com.tencent.mgame.domain.feature;

import android.content.Context;

import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.util.CacheCleaner;

/**
 * On the executor, clears all cache. It then posts formatSize of the cleared size to listener2
 * through the dispatcher.
 */
public class ConfigLoadTask extends BaseTask {

	private Context context;

	public ConfigLoadTask(Context context, TaskExecutor listener, Dispatcher dataSource) {
		super(listener, dataSource);
		this.context = context;
	}

	ConfigListener listener2;

	public void setListener(ConfigListener listener) {
		this.listener2 = listener;
		// Each call schedules another cache-clearing run.
		getListener().execute(this);
	}

	@Override
	public void run() {
		long size = CacheCleaner.clearAllCache(context);
		String value = CacheCleaner.formatSize(size);
		getDataSource().post(new ConfigDeliverTask(this, value));
	}

}
