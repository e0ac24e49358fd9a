/*
 * Login response as a JCE struct. A UserInfo, a UserSession, a string and a list of JoinIPInfo are
 * required on tags 0 to 3, followed by an optional message, result code and int-to-string map on
 * tags 4 to 6. The templates built in the static block tell readFrom the element types of the list
 * and the map.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class LoginRsp extends JceStruct {

	/**
	 * userInfo, session and joinIps start null, yet writeTo writes tags 0 to 3 without checks, so
	 * fill them before encoding.
	 */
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
		// A single JoinIPInfo makes tag 3 decode as a list of that struct.
		joinIpDefault.add(new JoinIPInfo());
	    defaultMap = new HashMap();
	    Integer integer = Integer.valueOf(0);
	    // One Integer key mapped to "" marks tag 6 as a map from integers to strings.
	    defaultMap.put(integer, "");
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		userInfo = (UserInfo)jceinputstream.read(userInfoDefault, 0, true);
		session = (UserSession)jceinputstream.read(sessionDefault, 1, true);
		token = jceinputstream.readString(2, true);
		joinIps = (ArrayList)jceinputstream.read((Object) joinIpDefault, 3, true);
		message = jceinputstream.readString(4, false);
		resultCode = jceinputstream.read(resultCode, 5, false);
		extras = (Map)jceinputstream.read((Object) defaultMap, 6, false);

	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		
		jceoutputstream.write(userInfo, 0);
		jceoutputstream.write(session, 1);
		jceoutputstream.write(token, 2);
		jceoutputstream.write(joinIps, 3);
		if (message != null) {
			jceoutputstream.write(message, 4);
		}
		jceoutputstream.write(resultCode, 5);
		if (extras != null) {
			jceoutputstream.write(extras, 6);
		}

	}

}
