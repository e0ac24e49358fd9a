package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

@SuppressWarnings("all")
public final  class UserSession extends h {

	public String sessionId;
	public String sessionKey;


	public UserSession() {
		sessionId = "";
		sessionKey = "";
	}

	@Override
	public void a(e jceinputstream) {
		sessionId = jceinputstream.a(0, true);
		sessionKey = jceinputstream.a(1, true);
	}

	@Override
	public void a(g jceoutputstream) {
		jceoutputstream.a(sessionId, 0);
		jceoutputstream.a(sessionKey, 1);
	}

}
