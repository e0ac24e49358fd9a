/*
 * JCE struct of the QB id request: tag 0 holds the account id and tag 1 the token map. writeTo
 * writes b only when it is non-null, which matches tag 1 being optional when read.
 */
package com.tencent.mtt.game.base.impl.wup.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * idcenter4client.getQBId request: a, the account id; b, its tokens by token type.
 */
public final class QBIdRequest extends JceStruct {
	static IDCenterIdStruct cache_a = new IDCenterIdStruct();
	/**
	 * Static templates that tell the JCE reader what to decode into; the map's single entry at key
	 * 0 gives it the key and value types.
	 */
	static Map<Integer, IDCenterTokenStruct> cache_b = new HashMap<Integer, IDCenterTokenStruct>();

	static {
		cache_b.put(0, new IDCenterTokenStruct());
	}

	public IDCenterIdStruct a = null;
	public Map<Integer, IDCenterTokenStruct> b = null;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(a, 0);
		if (b != null) {
			out.write(b, 1);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream in) {
		a = in.read(cache_a, 0, true);
		b = (Map<Integer, IDCenterTokenStruct>) in.read((Object) cache_b, 1, false);
	}
}
