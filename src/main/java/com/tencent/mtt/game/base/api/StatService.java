package com.tencent.mtt.game.base.api;

import java.util.List;

/**
 * The host's statistics: named events with name-value pairs, and single user actions.
 */
public interface StatService {
	/** params holds NameValuePair items. */
	void doStat(String eventId, List params, boolean realTime);

	void statAction(String action);
}
