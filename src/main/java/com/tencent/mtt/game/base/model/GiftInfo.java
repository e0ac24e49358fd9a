package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * One entry of a game's gift list: type 1 is the gift page (url, with an optional
 * "nickname={nickname}" placeholder), type 2 a gift with a page of its own (title, content, url)
 * until expireTime (seconds; -1 never expires).
 */
public class GiftInfo extends JceStruct {
	public int type = 0;
	public String url = "";
	public String title = "";
	public String content = "";
	public long expireTime = -1L;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(type, 0);
		out.write(url == null ? "" : url, 1);
		out.write(title == null ? "" : title, 2);
		out.write(content == null ? "" : content, 3);
		out.write(expireTime, 4);
	}

	@Override
	public void readFrom(JceInputStream in) {
		type = in.read(type, 0, false);
		url = WupModels.text(in, 1);
		title = WupModels.text(in, 2);
		content = WupModels.text(in, 3);
		expireTime = in.read(expireTime, 4, false);
	}
}
