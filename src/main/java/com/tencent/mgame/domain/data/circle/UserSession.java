/*
 * JCE struct holding a session id and a key as strings on tags 0 and 1. Both are read as required
 * and written without null checks, and LoginReq and LoginRsp nest it.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

@SuppressWarnings("all")
public final  class UserSession extends JceStruct {

	public String sessionId;
	public String sessionKey;


	public UserSession() {
		sessionId = "";
		sessionKey = "";
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		sessionId = jceinputstream.readString(0, true);
		sessionKey = jceinputstream.readString(1, true);
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(sessionId, 0);
		jceoutputstream.write(sessionKey, 1);
	}

}
