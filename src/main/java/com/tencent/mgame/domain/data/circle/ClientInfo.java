/*
 * Describes a client device as a JCE struct with eleven fields on tags 0 to 10. readFrom and
 * writeTo mirror each other field by field, and tags 0 to 2 are read as required while the rest
 * are optional.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("all")
public final class ClientInfo extends JceStruct {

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

	/**
	 * Strings start empty and numbers start at zero, so a fresh instance has a value for every
	 * tag.
	 */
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
	public void readFrom(JceInputStream jceinputstream) {
		deviceId = jceinputstream.readString(0, true);
		packageName = jceinputstream.readString(1, true);
		appVersion = jceinputstream.readString(2, true);
		// Each numeric read passes the field's current value as its default, which on a fresh
		// instance is zero.
		platform = jceinputstream.read(platform, 3, false);
		channel = jceinputstream.read(channel, 4, false);
		osVersion = jceinputstream.readString(5, false);
		model = jceinputstream.readString(6, false);
		networkType = jceinputstream.read(networkType, 7, false);
		imei = jceinputstream.readString(8, false);
		androidId = jceinputstream.readString(9, false);
		timestamp = jceinputstream.read(timestamp, 10, false);
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(deviceId, 0);
		jceoutputstream.write(packageName, 1);
		jceoutputstream.write(appVersion, 2);
		jceoutputstream.write(platform, 3);
		jceoutputstream.write(channel, 4);
		// Optional string tags are skipped when null, while the numeric tags are always written.
		if (osVersion != null) {
			jceoutputstream.write(osVersion, 5);
		}
		if (model != null) {
			jceoutputstream.write(model, 6);
		}
		jceoutputstream.write(networkType, 7);
		if (imei != null) {
			jceoutputstream.write(imei, 8);
		}
		if (androidId != null) {
			jceoutputstream.write(androidId, 9);
		}
		jceoutputstream.write(timestamp, 10);
	}

}
