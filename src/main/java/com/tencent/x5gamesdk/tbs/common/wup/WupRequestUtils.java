/*
 * Despite their names, both methods send the request through WupClient and return whatever that
 * send call returns.
 */
package com.tencent.x5gamesdk.tbs.common.wup;

import com.tencent.x5gamesdk.common.wup.WupClient;

public class WupRequestUtils {
	public static boolean isWupRequestValid(WUPRequest request) {
		return WupClient.send(request);
	}
	public static boolean isMultiWupRequestValid(MultiWUPRequest request) {
		return WupClient.send(request);
	}
}
