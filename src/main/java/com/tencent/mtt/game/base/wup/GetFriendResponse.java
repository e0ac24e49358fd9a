package com.tencent.mtt.game.base.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.api.WupService;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a friend-list request: result (0 success; 6 and 7 the game's key is stale, 10 the
 * host token has to be checked), the friends' open ids and extra data.
 */
public class GetFriendResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public List<String> friendIds = new ArrayList<String>();
	public String extraInfo = "";

	static List<String> cache_friendIds = new ArrayList<String>();

	static {
		cache_friendIds.add("");
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		WupModels.text(out, message, 1);
		if (friendIds != null) {
			out.write(friendIds, 2);
		}
		WupModels.text(out, extraInfo, 3);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		List<String> ids = (List<String>) in.read((Object) cache_friendIds, 2, false);
		friendIds = ids == null ? new ArrayList<String>() : ids;
		extraInfo = WupModels.text(in, 3);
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
