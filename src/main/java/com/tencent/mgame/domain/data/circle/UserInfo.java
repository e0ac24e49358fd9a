package com.tencent.mgame.domain.data.circle;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;
import com.a.a.j;

@SuppressWarnings("all")
public final class UserInfo extends h implements Comparable {
	public int accountType = EAccountType.UNKNOWN.getValue();
	public String openId = "";
	public String nickname = "";
	public String avatar = "";
	public int sex = EUserSex.UNKNOWN.getValue();
	static int reserved1 = 0;
	static int reserved2 = 0;


	public UserInfo() {

		accountType = EAccountType.UNKNOWN.getValue();
		openId = "";
		nickname = "";
		avatar = "";
		sex = EUserSex.UNKNOWN.getValue();
	}

	public int compareAccount(UserInfo info) {
		int result = 0;
		int results[] = { j.b(accountType, info.accountType), j.a(openId, info.openId) };
		for (int i = 0; i < results.length; i++) {
			if (results[i] != 0) {
				result = results[i];
				break;
			}
		}

		return result;
	}

	@Override
	public void a(e jceinputstream) {
		accountType = jceinputstream.a(accountType, 0, true);
		openId = jceinputstream.a(1, true);
		nickname = jceinputstream.a(2, false);
		avatar = jceinputstream.a(3, false);
		sex = jceinputstream.a(sex, 4, false);

	}

	@Override
	public void a(g jceoutputstream) {
		jceoutputstream.a(accountType, 0);
		jceoutputstream.a(openId, 1);
		if (nickname != null) {
			jceoutputstream.a(nickname, 2);
		}
		if (avatar != null) {
			jceoutputstream.a(avatar, 3);
		}
		jceoutputstream.a(sex, 4);

	}

	@Override
	public int compareTo(Object obj) {
		return compareAccount((UserInfo) obj);
	}

}
