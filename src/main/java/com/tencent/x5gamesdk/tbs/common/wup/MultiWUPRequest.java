package com.tencent.x5gamesdk.tbs.common.wup;

import com.tencent.x5gamesdk.common.wup.WUPRequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Several WUP requests handed to the client together; each keeps its own callback.
 */
public class MultiWUPRequest {
	private final List<WUPRequestBase> requests = new ArrayList<WUPRequestBase>();

	public void addRequest(WUPRequestBase request) {
		if (request != null) {
			requests.add(request);
		}
	}

	public List<WUPRequestBase> getRequests() {
		return requests;
	}
}
