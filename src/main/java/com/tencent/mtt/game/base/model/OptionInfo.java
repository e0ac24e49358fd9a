/*
 * Holds one recharge option as four JCE tags: id, title and description at 0 to 2 and the integer
 * amount at 3. Null strings are written as empty ones, and readFrom must read the tags in the same
 * order.
 */
package com.tencent.mtt.game.base.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.mtt.game.base.wup.WupModels;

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
		id = WupModels.text(in, 0);
		title = WupModels.text(in, 1);
		description = WupModels.text(in, 2);
		amount = in.read(amount, 3, false);
	}
}
