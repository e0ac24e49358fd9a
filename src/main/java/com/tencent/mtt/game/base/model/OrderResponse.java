/*
 * Decodes the recharge-options reply: result and message at tags 0 and 1, the OptionInfo list at
 * 2, and the panel's title, subtitle and footer at 3 to 5. readFrom reads the tags in the order
 * writeTo writes them. The getters report result and message to the WUP layer.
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
 * The recharge options of a game: result (0 success), the options and the panel's title,
 * subtitle and footer.
 */
public class OrderResponse extends JceStruct implements WupService.Response {
	public int result = 0;
	public String message = "";
	public List<OptionInfo> options = new ArrayList<OptionInfo>();
	public String title = "";
	public String subtitle = "";
	public String footer = "";

	/**
	 * Template for reading tag 2: its one OptionInfo tells the JCE reader the list's item type.
	 */
	static List<OptionInfo> cache_options = new ArrayList<OptionInfo>();

	static {
		cache_options.add(new OptionInfo());
	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);
		out.write(message == null ? "" : message, 1);
		// A null list leaves tag 2 out, while the tags around it are still written. On the reading
		// side, readFrom turns a null list into an empty one.
		if (options != null) {
			out.write(options, 2);
		}
		out.write(title == null ? "" : title, 3);
		out.write(subtitle == null ? "" : subtitle, 4);
		out.write(footer == null ? "" : footer, 5);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream in) {
		result = in.read(result, 0, false);
		message = WupModels.text(in, 1);
		List<OptionInfo> list = (List<OptionInfo>) in.read((Object) cache_options, 2, false);
		// Keeps options non-null for callers, even when the list read back is null.
		options = list == null ? new ArrayList<OptionInfo>() : list;
		title = WupModels.text(in, 3);
		subtitle = WupModels.text(in, 4);
		footer = WupModels.text(in, 5);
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
