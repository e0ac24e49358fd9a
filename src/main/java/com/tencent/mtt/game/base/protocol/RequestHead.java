package com.tencent.mtt.game.base.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * Head of a game hub request: the device's guid, the client's QUA and a time stamp
 * ("_yyyyMMddHHmmss").
 */
public class RequestHead extends JceStruct {
	public String guid = "";
	public String qua = "";
	public String timestamp = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(guid == null ? "" : guid, 0);
		out.write(qua == null ? "" : qua, 1);
		out.write(timestamp == null ? "" : timestamp, 2);
	}

	@Override
	public void readFrom(JceInputStream in) {
		guid = WupModels.text(in, 0);
		qua = WupModels.text(in, 1);
		timestamp = WupModels.text(in, 2);
	}
}
