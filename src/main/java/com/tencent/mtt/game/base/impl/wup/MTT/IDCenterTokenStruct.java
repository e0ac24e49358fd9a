package com.tencent.mtt.game.base.impl.wup.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A login token for the id centre: a, the token; b, the app id it was issued to.
 */
public final class IDCenterTokenStruct extends JceStruct {
	public String a = "";
	public String b = "";

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(a, 0);
		out.write(b, 1);
	}

	@Override
	public void readFrom(JceInputStream in) {
		a = in.readString(0, true);
		b = in.readString(1, false);
	}
}
