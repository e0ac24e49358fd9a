/*
 * Carries a feedback reply: an int result at tag 0, which is read with true and always written,
 * and a message at tag 1 that is skipped when null.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class SendFeedbackResp extends h {
	public int result;
	public String message;
	public SendFeedbackResp() {
		this.result = 0;
		this.message = "";
	}
	@Override
	public void a(e _os) {
		this.result = _os.a(this.result, 0, true);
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
