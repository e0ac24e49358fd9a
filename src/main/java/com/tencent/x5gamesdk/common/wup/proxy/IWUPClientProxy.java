package com.tencent.x5gamesdk.common.wup.proxy;

import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

import java.util.HashMap;

/**
 * What the host gives the WUP client (WupClient.setRequestCallback): the server address, the
 * device identity, stored settings and statistics, and hooks around each request.
 */
public interface IWUPClientProxy {
	void onRequest(WUPRequestBase request);

	void onResponse(WUPRequestBase request, WUPResponseBase response);

	/** The server to post to; empty when none is known. */
	String getWupProxyAddress();

	/** The server to try after a failure on the given one. */
	String getNextWupProxyAddress(String failedAddress);

	String getGuid();

	String getDeviceInfo();

	byte[] getKey();

	boolean isDebugMode();

	int getIntConfig(String name);

	void setIntConfig(String name, int value);

	long getLongConfig(String name);

	void setLongConfig(String name, long value);

	boolean getBooleanConfig(String name);

	void reportStat(String type);

	void reportData(String info, HashMap map);
}
