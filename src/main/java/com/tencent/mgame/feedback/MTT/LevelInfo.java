/*
 * Carries a named level with an int, a description and extra text under tags 0 to 3. Only name is
 * read with true. Name and the int level are always written, while description and extra are
 * skipped when null.
 */
package com.tencent.mgame.feedback.MTT;

import com.a.e;
import com.a.g;
import com.a.h;

public final class LevelInfo extends h {
	public String name;
	public int level;
	public String description;
	public String extra;
	public LevelInfo() {
		this.name = "";
		this.level = 0;
		this.description = "";
		this.extra = "";
	}
	public LevelInfo(String name, int level, String description, String extra) {
		this.name = name;
		this.level = level;
		this.description = description;
		this.extra = extra;
	}
	@Override
	public void a(e _os) {
		this.name = _os.a(0, true);
		this.level = _os.a(this.level, 1, false);
		this.description = _os.a(2, false);
		this.extra = _os.a(3, false);
	}
	@Override
	public void a(g _os) {
		_os.a(this.name, 0);
		_os.a(this.level, 1);
		if (this.description != null) {
			_os.a(this.description, 2);
		}
		if (this.extra != null) {
			_os.a(this.extra, 3);
		}
	}
}
