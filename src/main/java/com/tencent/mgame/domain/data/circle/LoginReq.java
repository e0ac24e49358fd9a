package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

@SuppressWarnings("all")
public final  class LoginReq extends h {
	public int accountType = EAccountType.UNKNOWN.getValue();
	static int reserved1 = 0;
	static int reserved2 = 0;
	public String userId = "";
	public int clientType = 0;
	public String openKey = "";
	public String sessionKey = "";
	public String pushToken = "";
	static ClientInfo clientInfoDefault = new ClientInfo();
	public ClientInfo clientInfo = null;
	public String extra = "";
	public int loginMode = 10;
	static UserSession sessionDefault = new UserSession();
	public UserSession session = null;
	public String lang = "";
	static ArrayList tagsDefault = new ArrayList();
	public ArrayList tags = null;
	public String channel = "";
	public String remark = "";

	static {
		Integer integer = Integer.valueOf(0);
		tagsDefault.add(integer);
	}

	public LoginReq() {
		accountType = EAccountType.UNKNOWN.getValue();
		userId = "";
		clientType = 0;
		openKey = "";
		sessionKey = "";
		pushToken = "";
		clientInfo = null;
		extra = "";
		loginMode = 10;
		session = null;
		lang = "";
		tags = null;
		channel = "";
		remark = "";
	}

	@Override
	public void a(e jceinputstream) {
		accountType = jceinputstream.a(accountType, 0, true);
		userId = jceinputstream.a(1, true);
		clientType = jceinputstream.a(clientType, 2, true);
		openKey = jceinputstream.a(3, false);
		sessionKey = jceinputstream.a(4, false);
		pushToken = jceinputstream.a(5, false);
		clientInfo = (ClientInfo) jceinputstream.a(clientInfoDefault, 6, false);
		extra = jceinputstream.a(7, false);
		loginMode = jceinputstream.a(loginMode, 8, false);
		session = (UserSession) jceinputstream.a(sessionDefault, 9, false);
		lang = jceinputstream.a(10, false);
		tags = (ArrayList) jceinputstream.a((Object) tagsDefault, 11, false);
		channel = jceinputstream.a(12, false);
		remark = jceinputstream.a(13, false);
	}

	@Override
	public void a(g jceoutputstream) {
		jceoutputstream.a(accountType, 0);
		jceoutputstream.a(userId, 1);
		jceoutputstream.a(clientType, 2);
		if (openKey != null) {
			jceoutputstream.a(openKey, 3);
		}
		if (sessionKey != null) {
			jceoutputstream.a(sessionKey, 4);
		}
		if (pushToken != null) {
			jceoutputstream.a(pushToken, 5);
		}
		if (clientInfo != null) {
			jceoutputstream.a(clientInfo, 6);
		}
		if (extra != null) {
			jceoutputstream.a(extra, 7);
		}
		jceoutputstream.a(loginMode, 8);
		if (session != null) {
			jceoutputstream.a(session, 9);
		}
		if (lang != null) {
			jceoutputstream.a(lang, 10);
		}
		if (tags != null) {
			jceoutputstream.a(tags, 11);
		}
		if (channel != null) {
			jceoutputstream.a(channel, 12);
		}
		if (remark != null) {
			jceoutputstream.a(remark, 13);
		}
	}

}
