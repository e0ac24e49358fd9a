package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One recharge option: its id (the grade id of the recharge), title, description and amount.
 */
public class OptionInfo extends JceStruct {
	public String id = "";
	public String title = "";
	public String description = "";
	public int amount = 0;

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(id == null ? "" : id, 0);
		out.write(title == null ? "" : title, 1);
		out.write(description == null ? "" : description, 2);
		out.write(amount, 3);
	}

	@Override
	public void readFrom(JceInputStream in) {
		id = text(in, 0);
		title = text(in, 1);
		description = text(in, 2);
		amount = in.read(amount, 3, false);
	}

	static String text(JceInputStream in, int tag) {
		String s = in.readString(tag, false);
		return s == null ? "" : s;
	}
}
