/*
 * JCE struct of the QB id reply. Both tags are optional, so a reply that lacks either leaves that
 * field null, and callers have to check it before use. writeTo skips null fields in the same way.
 */
package com.tencent.mtt.game.base.impl.wup.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mgame.MTT.IDCenterResponseHeader;

/**
 * idcenter4client.getQBId reply: a, the id centre's status (200 = success); b, the qbid.
 */
public final class QBIdResponse extends JceStruct {
	/**
	 * Static templates that tell the JCE reader which struct types tags 0 and 1 decode into.
	 */
	static IDCenterResponseHeader cache_a = new IDCenterResponseHeader();
	static IDCenterIdStruct cache_b = new IDCenterIdStruct();

	public IDCenterResponseHeader a = null;
	public IDCenterIdStruct b = null;

	@Override
	public void writeTo(JceOutputStream out) {
		if (a != null) {
			out.write(a, 0);
		}
		if (b != null) {
			out.write(b, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream in) {
		a = in.read(cache_a, 0, false);
		b = in.read(cache_b, 1, false);
	}
}
