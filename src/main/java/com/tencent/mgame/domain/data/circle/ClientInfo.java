package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

@SuppressWarnings("all")
public final class ClientInfo extends h {

	static int reserved = 0;
	public String deviceId;
	public String packageName;
	public String appVersion;
	public int platform;
	public int channel;
	public String osVersion;
	public String model;
	public int networkType;
	public String imei;
	public String androidId;
	public long timestamp;

	public ClientInfo() {
		deviceId = "";
		packageName = "";
		appVersion = "";
		platform = 0;
		channel = 0;
		osVersion = "";
		model = "";
		networkType = 0;
		imei = "";
		androidId = "";
		timestamp = 0L;
	}

	@Override
	public void a(e jceinputstream) {
		deviceId = jceinputstream.a(0, true);
		packageName = jceinputstream.a(1, true);
		appVersion = jceinputstream.a(2, true);
		platform = jceinputstream.a(platform, 3, false);
		channel = jceinputstream.a(channel, 4, false);
		osVersion = jceinputstream.a(5, false);
		model = jceinputstream.a(6, false);
		networkType = jceinputstream.a(networkType, 7, false);
		imei = jceinputstream.a(8, false);
		androidId = jceinputstream.a(9, false);
		timestamp = jceinputstream.a(timestamp, 10, false);
	}

	@Override
	public void a(g jceoutputstream) {
		jceoutputstream.a(deviceId, 0);
		jceoutputstream.a(packageName, 1);
		jceoutputstream.a(appVersion, 2);
		jceoutputstream.a(platform, 3);
		jceoutputstream.a(channel, 4);
		if (osVersion != null) {
			jceoutputstream.a(osVersion, 5);
		}
		if (model != null) {
			jceoutputstream.a(model, 6);
		}
		jceoutputstream.a(networkType, 7);
		if (imei != null) {
			jceoutputstream.a(imei, 8);
		}
		if (androidId != null) {
			jceoutputstream.a(androidId, 9);
		}
		jceoutputstream.a(timestamp, 10);
	}

}
