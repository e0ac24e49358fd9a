/*
 * Bundles a RequestPackageHead at tag 0 with a LevelInfo at tag 1 and a MsgInfo at tag 2. Reading
 * passes true only for the head. Writing sends the head without a null check, so a default-built
 * request, whose head is null, passes null at tag 0.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class SendFeedbackRequest extends h {
	/**
	 * Empty instances built once in the static block and handed to the reader for tags 0 to 2.
	 */
	static RequestPackageHead defaultHead;
	static LevelInfo defaultLevelInfo;
	static MsgInfo defaultMsgInfo;
	public RequestPackageHead head;
	public LevelInfo levelInfo;
	public MsgInfo msgInfo;
	public SendFeedbackRequest() {
		this.head = null;
		this.levelInfo = null;
		this.msgInfo = null;
	}
	public SendFeedbackRequest(RequestPackageHead head, LevelInfo levelInfo, MsgInfo msgInfo) {
		this.head = head;
		this.levelInfo = levelInfo;
		this.msgInfo = msgInfo;
	}
	@Override
	public void a(e _os) {
		this.head = (RequestPackageHead) _os.a(defaultHead, 0, true);
		this.levelInfo = (LevelInfo) _os.a(defaultLevelInfo, 1, false);
		this.msgInfo = (MsgInfo) _os.a(defaultMsgInfo, 2, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.head, 0);
		if (this.levelInfo != null) {
			_os.a(this.levelInfo, 1);
		}
		if (this.msgInfo != null) {
			_os.a(this.msgInfo, 2);
		}
	}
	static {
		defaultHead = new RequestPackageHead();
		defaultLevelInfo = new LevelInfo();
		defaultMsgInfo = new MsgInfo();
	}
}
