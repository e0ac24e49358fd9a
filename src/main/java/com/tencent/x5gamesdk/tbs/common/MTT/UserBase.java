package com.tencent.x5gamesdk.tbs.common.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who asks, sent at the head of an upgrade request: a_3 IMEI, b GUID, c_3 QUA, d LC, e IMSI,
 * f account uin, h platform (2 = Android), j resolved channel, p APN name, r_2 MAC, w raw
 * channel. Each field's tag is its letter's place in the alphabet.
 */
public final class UserBase extends JceStruct {
	public String a_3 = "";
	public byte[] b = new byte[0];
	public String c_3 = "";
	public String d = "";
	public String e = "";
	public String f = "";
	public int h = 0;
	public String j = "";
	public String p = "";
	public byte[] r_2 = new byte[0];
	public String w = "";

	@Override
	public void writeTo(JceOutputStream out) {
		if (a_3 != null) {
			out.write(a_3, 0);
		}
		if (b != null) {
			out.write(b, 1);
		}
		if (c_3 != null) {
			out.write(c_3, 2);
		}
		if (d != null) {
			out.write(d, 3);
		}
		if (e != null) {
			out.write(e, 4);
		}
		if (f != null) {
			out.write(f, 5);
		}
		out.write(h, 7);
		if (j != null) {
			out.write(j, 9);
		}
		if (p != null) {
			out.write(p, 15);
		}
		if (r_2 != null) {
			out.write(r_2, 17);
		}
		if (w != null) {
			out.write(w, 22);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		a_3 = in.readString(0, false);
		b = in.read(new byte[0], 1, false);
		c_3 = in.readString(2, false);
		d = in.readString(3, false);
		e = in.readString(4, false);
		f = in.readString(5, false);
		h = in.read(h, 7, false);
		j = in.readString(9, false);
		p = in.readString(15, false);
		r_2 = in.read(new byte[0], 17, false);
		w = in.readString(22, false);
	}
}
