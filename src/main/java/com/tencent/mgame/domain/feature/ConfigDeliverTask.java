/*
 * ConfigLoadTask posts this through the dispatcher to hand the formatted cleared-cache size to
 * listener2.
 */
package com.tencent.mgame.domain.feature;

class ConfigDeliverTask implements Runnable {

	final ConfigLoadTask task;
	final String value;

	ConfigDeliverTask(ConfigLoadTask task, String value) {
		this.task = task;
		this.value = value;
	}

	@Override
	public void run() {
		task.listener2.onConfigLoaded(value);
	}

}
