package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class LoginRsp extends h {

	public LoginRsp() {
		userInfo = null;
		session = null;
		token = "";
		joinIps = null;
		message = "";
		resultCode = 0;
		extras = null;
	}
	

	static UserInfo userInfoDefault = new UserInfo();
	public UserInfo userInfo;
	static UserSession sessionDefault = new UserSession();
	public UserSession session;
	public String token;
	static ArrayList joinIpDefault;
	public ArrayList joinIps;
	static int reserved = 0;
	public String message;
	public int resultCode;
	static Map defaultMap;
	public Map extras;
	static{
		joinIpDefault = new ArrayList();
		joinIpDefault.add(new JoinIPInfo());
	    defaultMap = new HashMap();
	    Integer integer = Integer.valueOf(0);
	    defaultMap.put(integer, "");
	}

	@Override
	public void a(e jceinputstream) {
		userInfo = (UserInfo)jceinputstream.a(userInfoDefault, 0, true);
		session = (UserSession)jceinputstream.a(sessionDefault, 1, true);
		token = jceinputstream.a(2, true);
		joinIps = (ArrayList)jceinputstream.a((Object) joinIpDefault, 3, true);
		message = jceinputstream.a(4, false);
		resultCode = jceinputstream.a(resultCode, 5, false);
		extras = (Map)jceinputstream.a((Object) defaultMap, 6, false);

	}

	@Override
	public void a(g jceoutputstream) {
		
		jceoutputstream.a(userInfo, 0);
		jceoutputstream.a(session, 1);
		jceoutputstream.a(token, 2);
		jceoutputstream.a(joinIps, 3);
		if (message != null) {
			jceoutputstream.a(message, 4);
		}
		jceoutputstream.a(resultCode, 5);
		if (extras != null) {
			jceoutputstream.a(extras, 6);
		}

	}

}
