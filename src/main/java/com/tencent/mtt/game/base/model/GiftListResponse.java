/*
 * Decodes the gift-list reply: result at JCE tag 0, message at tag 1 and the GiftInfo list at tag
 * 2. The WupService.Response getters pass result and message on to the WUP layer.
 */
package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.wup.WupModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a gift-list request: result (0 success), message and the gifts.
 */
public class GiftListResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public List<GiftInfo> gifts = new ArrayList<GiftInfo>();

	/**
	 * Template for reading tag 2: its single GiftInfo tells the JCE reader which item type the
	 * list holds.
	 */
	static List<GiftInfo> cache_gifts = new ArrayList<GiftInfo>();

	static {
		cache_gifts.add(new GiftInfo());
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		out.write(message == null ? "" : message, 1);
		// A null list leaves tag 2 out of the stream, while result and message are always written.
		if (gifts != null) {
			out.write(gifts, 2);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		List<GiftInfo> list = (List<GiftInfo>) in.read((Object) cache_gifts, 2, false);
		// A null result becomes an empty list, so gifts is never null after readFrom.
		gifts = list == null ? new ArrayList<GiftInfo>() : list;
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
