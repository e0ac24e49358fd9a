/*
 * Describes one message under tags 0 to 9: an id, two long counters, sender and receiver, two
 * lists, and title, body and extra text. The e overload reads the tags in ascending order and
 * passes true for the id and both longs. The g overload writes those three unconditionally and
 * every other field only when it is non-null.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

import java.util.ArrayList;

public final class MsgInfo extends h {
	/**
	 * Shared one-element lists holding an empty string, built once in the static block. They are
	 * passed as the first argument when tags 5 and 6 are read.
	 */
	static ArrayList defaultStrings;
	public String id;
	public long timestamp;
	public long sequence;
	public String sender;
	public String receiver;
	public ArrayList contents;
	public ArrayList attachments;

	public String title;
	public String body;
	public String extra;
	static ArrayList defaultStringList;
	/**
	 * The lists start as null, so a default-built message writes no tag 5 or 6 until lists are
	 * supplied.
	 */
	public MsgInfo () {
		this.id = "";
		this.timestamp = 0;
		this.sequence = 0;
		this.sender = "";
		this.receiver = "";
		this.contents = null;
		this.attachments = null;
		this.title = "";
		this.body = "";
		this.extra = "";
	}
	public MsgInfo(String id, long timestamp, long sequence, String sender, String receiver, ArrayList contents, ArrayList attachments, String title, String body, String extra) {
		this.id = id;
		this.timestamp = timestamp;
		this.sequence = sequence;
		this.sender = sender;
		this.receiver = receiver;
		this.contents = contents;
		this.attachments = attachments;
		this.title = title;
		this.body = body;
		this.extra = extra;
	}
	@Override
	public void a(e _os) {
		this.id = _os.a(0, true);
		this.timestamp = _os.a(this.timestamp, 1, true);
		this.sequence = _os.a(this.sequence, 2, true);
		this.sender = _os.a(3, false);
		this.receiver = _os.a(4, false);
		this.contents = (ArrayList) _os.a((Object)defaultStrings, 5, false);
		this.attachments = (ArrayList) _os.a((Object)defaultStringList, 6, false);
		this.title = _os.a(7, false);
		this.body = _os.a(8, false);
		this.extra = _os.a(9, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.id, 0);
		_os.a(this.timestamp, 1);
		_os.a(this.sequence, 2);
		if (this.sender != null) {
			_os.a(this.sender, 3);
		}
		if (this.receiver != null) {
			_os.a(this.receiver, 4);
		}
		if (this.contents != null) {
			_os.a(this.contents, 5);
		}
		if (this.attachments != null) {
			_os.a(this.attachments, 6);
		}
		if (this.title != null) {
			_os.a(this.title, 7);
		}
		if (this.body != null) {
			_os.a(this.body, 8);
		}
		if (this.extra != null) {
			_os.a(this.extra, 9);
		}
	}
	static {
		defaultStrings = new ArrayList();
		defaultStrings.add("");
		defaultStringList = new ArrayList();
		defaultStringList.add("");
	}
}
