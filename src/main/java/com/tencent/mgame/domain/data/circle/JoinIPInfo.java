package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class JoinIPInfo extends h {

	public int ipFamily;
	public ArrayList ips;
	public int ttl;
	public int retry;
	static int defaultSeq = 0;
	static ArrayList ipListPrototype = new ArrayList();

	static {
		ipListPrototype.add("");
	}

	public JoinIPInfo() {
		ipFamily = 0;
		ips = null;
		ttl = 8;
		retry = 8;
	}

	@Override
	public void a(e jceinputstream) {
		ipFamily = jceinputstream.a(ipFamily, 0, true);
		ips = (ArrayList) jceinputstream.a((Object) ipListPrototype, 1, true);
		ttl = jceinputstream.a(ttl, 2, false);
		retry = jceinputstream.a(retry, 3, false);
	}

	@Override
	public void a(g jceoutputstream) {
		jceoutputstream.a(ipFamily, 0);
		jceoutputstream.a(ips, 1);
		jceoutputstream.a(ttl, 2);
		jceoutputstream.a(retry, 3);
	}

}
