/*
 * Packages an upload under tags 0 to 3: a header, a file name, a tag string and a byte array.
 * Unlike SendFeedbackRequest, every field here is read with false and written only when non-null.
 * A default-built instance, with a null head and null data, therefore emits just the two empty
 * strings.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class UploadDataRequest extends h {
	static RequestPackageHead defaultHead;
	static byte[] defaultData;
	public RequestPackageHead head;
	public String fileName;
	public String tag;
	public byte[] data;
	public UploadDataRequest() {
		this.head = null;
		this.fileName = "";
		this.tag = "";
		this.data = null;
	}
	public UploadDataRequest(RequestPackageHead head, String fileName, String tag, byte[] data) {
		this.head = head;
		this.fileName = fileName;
		this.tag = tag;
		this.data = data;
	}
	@Override
	public void a(e _os) {
		this.head = (RequestPackageHead) _os.a(defaultHead, 0, false);
		this.fileName = _os.a(1, false);
		this.tag = _os.a(2, false);
		this.data = (byte[]) _os.a(defaultData, 3, false);
	}
	@Override
	public void a(g _os) {
		if (this.head != null) {
			_os.a(this.head, 0);
		}
		if (this.fileName != null) {
			_os.a(this.fileName, 1);
		}
		if (this.tag != null) {
			_os.a(this.tag, 2);
		}
		if (this.data != null) {
			_os.a(this.data, 3);
		}
	}
	static {
		// A one-byte array holding 0, passed as the first argument when tag 3 is read.
		defaultHead = new RequestPackageHead();
		defaultData = new byte[1];
		defaultData[0] = 0;
	}
}
