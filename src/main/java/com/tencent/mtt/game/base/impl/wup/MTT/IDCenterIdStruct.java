package com.tencent.mtt.game.base.impl.wup.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An account id at the id centre: a, the id (uin, openid or qbid); b, its type.
 */
public final class IDCenterIdStruct extends JceStruct {
	public String a = "";
	public int b = 0;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(a, 0);
		out.write(b, 1);
	}

	@Override
	public void readFrom(JceInputStream in) {
		a = in.readString(0, true);
		b = in.read(b, 1, false);
	}
}
