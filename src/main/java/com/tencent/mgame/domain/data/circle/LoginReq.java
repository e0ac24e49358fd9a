/*
 * Login request encoded as a JCE struct of fourteen fields on tags 0 to 13; tags 0 to 2 (account
 * type, user id, client type) are required and the rest are optional. A nested ClientInfo, a
 * nested UserSession and an integer list travel on tags 6, 9 and 11, and static template instances
 * give readFrom their types. writeTo mirrors readFrom tag for tag. It always sends the int fields
 * and leaves out any optional string, struct or list that is null.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("all")
public final  class LoginReq extends JceStruct {
	/**
	 * Held as the plain int from EAccountType rather than the type itself, so any int can travel
	 * on tag 0.
	 */
	public int accountType = EAccountType.UNKNOWN.getValue();
	static int reserved1 = 0;
	static int reserved2 = 0;
	public String userId = "";
	public int clientType = 0;
	public String openKey = "";
	public String sessionKey = "";
	public String pushToken = "";
	/**
	 * Template handed to readFrom for tag 6 so the reader knows the struct type; clientInfo itself
	 * starts null.
	 */
	static ClientInfo clientInfoDefault = new ClientInfo();
	public ClientInfo clientInfo = null;
	public String extra = "";
	public int loginMode = 10;
	static UserSession sessionDefault = new UserSession();
	public UserSession session = null;
	public String lang = "";
	/**
	 * The static block below fills it with one Integer 0, which makes tag 11 decode as a list of
	 * integers.
	 */
	static ArrayList tagsDefault = new ArrayList();
	public ArrayList tags = null;
	public String channel = "";
	public String remark = "";

	static {
		Integer integer = Integer.valueOf(0);
		tagsDefault.add(integer);
	}

	/**
	 * Repeats the field initialisers. clientInfo, session and tags stay null, so a fresh request
	 * omits tags 6, 9 and 11.
	 */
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
	public void readFrom(JceInputStream jceinputstream) {
		accountType = jceinputstream.read(accountType, 0, true);
		userId = jceinputstream.readString(1, true);
		clientType = jceinputstream.read(clientType, 2, true);
		openKey = jceinputstream.readString(3, false);
		sessionKey = jceinputstream.readString(4, false);
		pushToken = jceinputstream.readString(5, false);
		clientInfo = (ClientInfo) jceinputstream.read(clientInfoDefault, 6, false);
		extra = jceinputstream.readString(7, false);
		loginMode = jceinputstream.read(loginMode, 8, false);
		session = (UserSession) jceinputstream.read(sessionDefault, 9, false);
		lang = jceinputstream.readString(10, false);
		tags = (ArrayList) jceinputstream.read((Object) tagsDefault, 11, false);
		channel = jceinputstream.readString(12, false);
		remark = jceinputstream.readString(13, false);
	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(accountType, 0);
		jceoutputstream.write(userId, 1);
		jceoutputstream.write(clientType, 2);
		if (openKey != null) {
			jceoutputstream.write(openKey, 3);
		}
		if (sessionKey != null) {
			jceoutputstream.write(sessionKey, 4);
		}
		if (pushToken != null) {
			jceoutputstream.write(pushToken, 5);
		}
		if (clientInfo != null) {
			jceoutputstream.write(clientInfo, 6);
		}
		if (extra != null) {
			jceoutputstream.write(extra, 7);
		}
		jceoutputstream.write(loginMode, 8);
		if (session != null) {
			jceoutputstream.write(session, 9);
		}
		if (lang != null) {
			jceoutputstream.write(lang, 10);
		}
		if (tags != null) {
			jceoutputstream.write(tags, 11);
		}
		if (channel != null) {
			jceoutputstream.write(channel, 12);
		}
		if (remark != null) {
			jceoutputstream.write(remark, 13);
		}
	}

}
