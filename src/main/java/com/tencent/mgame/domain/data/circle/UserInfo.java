/*
 * JCE struct for a user: account type and open id sit on required tags 0 and 1, and nickname,
 * avatar and sex on optional tags 2 to 4. compareTo and compareAccount look only at account type
 * and open id, so two instances that differ only in nickname, avatar or sex compare as 0.
 */
package com.tencent.mgame.domain.data.circle;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

@SuppressWarnings("all")
public final class UserInfo extends JceStruct implements Comparable {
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

	/**
	 * The first nonzero result wins. With equal account types and open ids "a" and "b", the result
	 * is JceUtil's comparison of the open ids; with both fields equal it is 0.
	 */
	public int compareAccount(UserInfo info) {
		int result = 0;
		int results[] = { JceUtil.compareTo(accountType, info.accountType), JceUtil.compareTo(openId, info.openId) };
		for (int i = 0; i < results.length; i++) {
			if (results[i] != 0) {
				result = results[i];
				break;
			}
		}

		return result;
	}

	@Override
	public void readFrom(JceInputStream jceinputstream) {
		accountType = jceinputstream.read(accountType, 0, true);
		openId = jceinputstream.readString(1, true);
		nickname = jceinputstream.readString(2, false);
		avatar = jceinputstream.readString(3, false);
		sex = jceinputstream.read(sex, 4, false);

	}

	@Override
	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(accountType, 0);
		jceoutputstream.write(openId, 1);
		if (nickname != null) {
			jceoutputstream.write(nickname, 2);
		}
		if (avatar != null) {
			jceoutputstream.write(avatar, 3);
		}
		jceoutputstream.write(sex, 4);

	}

	@Override
	public int compareTo(Object obj) {
		// The argument is cast, so passing anything that is not a UserInfo throws
		// ClassCastException.
		return compareAccount((UserInfo) obj);
	}

}
