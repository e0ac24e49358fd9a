/*
 * Identifies a user by id, name, type and extra strings under tags 0 to 3, and is nested at tag 6
 * of RequestPackageHead. Only userId is read with true and written without a null check; the other
 * fields are skipped when null.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class UserInfo extends h {
	public String userId;
	public String userName;
	public String userType;
	public String userExtra;
	public UserInfo() {
		this.userId = "";
		this.userName = "";
		this.userType = "";
		this.userExtra = "";
	}
	@Override
	public void a(e _os) {
		this.userId = _os.a(0, true);
		this.userName = _os.a(1, false);
		this.userType = _os.a(2, false);
		this.userExtra = _os.a(3, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.userId, 0);
		if (this.userName != null) {
			_os.a(this.userName, 1);
		}
		if (this.userType != null) {
			_os.a(this.userType, 2);
		}
		if (this.userExtra != null) {
			_os.a(this.userExtra, 3);
		}
	}
}
