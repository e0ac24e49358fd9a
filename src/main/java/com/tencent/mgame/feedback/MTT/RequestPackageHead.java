/*
 * Forms a request header under tags 0 to 7: service and method names, three single-byte values, an
 * extra string, and nested UserInfo and DeviceInfo structs. Reading passes true for the two names
 * and the version. Writing sends the names and all three bytes unconditionally, while extra and
 * the two nested structs are skipped when null. SendFeedbackRequest and UploadDataRequest both
 * carry one of these at tag 0.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class RequestPackageHead extends h {
	/**
	 * Shared empty instances, built once in the static block, that are passed as the first
	 * argument when tags 6 and 7 are read.
	 */
	static UserInfo defaultUserInfo;
	static DeviceInfo defaultDeviceInfo;
	public String serviceName;
	public String methodName;
	public byte version;
	public byte type;
	public byte flags;
	public String extra;
	public UserInfo userInfo;
	public DeviceInfo deviceInfo;
	public RequestPackageHead() {
		this.serviceName = "";
		this.methodName = "";
		this.version = 0;
		this.type = 0;
		this.flags = 0;
		this.extra = "";
		this.userInfo = null;
		this.deviceInfo = null;
	}
	public RequestPackageHead(String serviceName, String methodName, byte version, byte type, byte flags, String extra, UserInfo userInfo, DeviceInfo deviceInfo) {
		this.serviceName = serviceName;
		this.methodName = methodName;
		this.version = version;
		this.type = type;
		this.flags = flags;
		this.extra = extra;
		this.userInfo = userInfo;
		this.deviceInfo = deviceInfo;
	}
	@Override
	public void a(e _os) {
		this.serviceName = _os.a(0, true);
		this.methodName = _os.a(1, true);
		this.version = _os.a(this.version, 2, true);
		this.type = _os.a(this.type, 3, false);
		this.flags = _os.a(this.flags, 4, false);
		this.extra = _os.a(5, false);
		this.userInfo = (UserInfo) _os.a(defaultUserInfo, 6, false);
		this.deviceInfo = (DeviceInfo) _os.a(defaultDeviceInfo, 7, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.serviceName, 0);
		_os.a(this.methodName, 1);
		_os.b(this.version, 2);
		_os.b(this.type, 3);
		_os.b(this.flags, 4);
		if (this.extra != null) {
			_os.a(this.extra, 5);
		}
		if (this.userInfo != null) {
			_os.a(this.userInfo, 6);
		}
		if (this.deviceInfo != null) {
			_os.a(this.deviceInfo, 7);
		}
	}
	static {
		defaultUserInfo = new UserInfo();
		defaultDeviceInfo = new DeviceInfo();
	}
}
