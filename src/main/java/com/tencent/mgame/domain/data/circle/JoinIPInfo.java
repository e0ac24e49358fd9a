/*
 * JCE struct made of an int, a list of strings and two more ints on tags 0 to 3, with tags 0 and 1
 * required. LoginRsp decodes a list of these on its tag 3.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class JoinIPInfo extends JceStruct {

	public int ipFamily;
	public ArrayList ips;
	public int ttl;
	public int retry;
	static int defaultSeq = 0;
	static ArrayList ipListPrototype = new ArrayList();

	static {
		// This single "" element serves as the element-type template when readFrom decodes tag 1
		// as a list of strings.
		ipListPrototype.add("");
	}

	/**
	 * ips starts null, and writeTo writes it without a check, so it has to be set or read before
	 * encoding.
	 */
	public JoinIPInfo() {
		ipFamily = 0;
		ips = null;
		ttl = 8;
		retry = 8;
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		ipFamily = jceinputstream.read(ipFamily, 0, true);
		ips = (ArrayList) jceinputstream.read((Object) ipListPrototype, 1, true);
		ttl = jceinputstream.read(ttl, 2, false);
		retry = jceinputstream.read(retry, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(ipFamily, 0);
		jceoutputstream.write(ips, 1);
		jceoutputstream.write(ttl, 2);
		jceoutputstream.write(retry, 3);
	}

}
