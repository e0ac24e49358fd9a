/*
 * Optional hook that SdkHostImpl.doStat calls for each stat event, with task name "MGame".
 */
package com.tencent.mtt.game.base.impl;

import java.util.Map;

public interface StatReporter {
	boolean report(String taskName, String eventName, Map data);
}
