package com.tencent.x5gamesdk.tbs.common.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who asks, sent at the head of an upgrade request: imei, guid, qua, lc, imsi, uin (the account
 * uin), platform (2 = Android), channel (the resolved one), apn (the APN name), mac and rawChannel
 * (the raw channel). Their tags are fixed in writeTo and readFrom: 0 to 5, 7, 9, 15, 17 and 22.
 */
public final class UserBase extends JceStruct {
	public String imei = "";
	public byte[] guid = new byte[0];
	public String qua = "";
	public String lc = "";
	public String imsi = "";
	public String uin = "";
	public int platform = 0;
	public String channel = "";
	public String apn = "";
	public byte[] mac = new byte[0];
	public String rawChannel = "";

	@Override
	public void writeTo(JceOutputStream out) {
		if (imei != null) {
			out.write(imei, 0);
		}
		if (guid != null) {
			out.write(guid, 1);
		}
		if (qua != null) {
			out.write(qua, 2);
		}
		if (lc != null) {
			out.write(lc, 3);
		}
		if (imsi != null) {
			out.write(imsi, 4);
		}
		if (uin != null) {
			out.write(uin, 5);
		}
		out.write(platform, 7);
		if (channel != null) {
			out.write(channel, 9);
		}
		if (apn != null) {
			out.write(apn, 15);
		}
		if (mac != null) {
			out.write(mac, 17);
		}
		if (rawChannel != null) {
			out.write(rawChannel, 22);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		imei = in.readString(0, false);
		guid = in.read(new byte[0], 1, false);
		qua = in.readString(2, false);
		lc = in.readString(3, false);
		imsi = in.readString(4, false);
		uin = in.readString(5, false);
		platform = in.read(platform, 7, false);
		channel = in.readString(9, false);
		apn = in.readString(15, false);
		mac = in.read(new byte[0], 17, false);
		rawChannel = in.readString(22, false);
	}
}
