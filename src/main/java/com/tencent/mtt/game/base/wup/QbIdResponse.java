package com.tencent.mtt.game.base.wup;

import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.impl.wup.MTT.QBIdResponse;

/**
 * The id centre's answer to a QbIdRequest: the QB id, or its status code (200 is success; 401 and
 * 402 refuse the token) as a business error.
 */
public class QbIdResponse implements WupService.Response {
	public String qbId = "";
	private int code = 0;
	private String message = "";

	public QbIdResponse(QBIdResponse response) {
		if (response.a != null && response.a.resultCode != 200) {
			code = response.a.resultCode;
			message = response.a.message;
		}
		if (response.b != null && response.b.a != null) {
			qbId = response.b.a;
		}
	}

	@Override
	public int getResultCode() {
		return code;
	}

	@Override
	public String getResultMessage() {
		return message;
	}
}
