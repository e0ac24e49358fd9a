/*
 * Receives the formatted size string delivered by ConfigDeliverTask.
 */
package com.tencent.mgame.domain.feature;

public interface ConfigListener {
	void onConfigLoaded(String value);
}
