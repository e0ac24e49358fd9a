/*
 * Decodes the circle-config reply: result, message and the circle address at JCE tags 0 to 2, with
 * null strings written as empty ones.
 */
package com.tencent.mtt.game.base.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * Reply to a topic-circle request: result (0 success), message and the circle's address.
 */
public class CircleConfigResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public String url = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		out.write(message == null ? "" : message, 1);
		out.write(url == null ? "" : url, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		url = WupModels.text(in, 2);
	}

	@Override
	public int getResultCode() {
		return result;
	}

	@Override
	public String getResultMessage() {
		return message;
	}
}
