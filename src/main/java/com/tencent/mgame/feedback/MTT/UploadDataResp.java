/*
 * Carries an upload reply: an int result at tag 0 and a message at tag 1. Unlike SendFeedbackResp,
 * the result is read with false, though it is still always written.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class UploadDataResp extends h {
	public int result;
	public String message;
	public UploadDataResp() {
		this.result = 0;
		this.message = "";
	}
	@Override
	public void a(e _os) {
		this.result = _os.a(this.result, 0, false);
		this.message = _os.a(1, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.result, 0);
		if (this.message != null) {
			_os.a(this.message, 1);
		}
	}
}
