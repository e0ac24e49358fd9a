package com.tencent.mtt.game.base.api;

/**
 * One named value of a statistics event.
 */
public class NameValuePair {
	public String name;
	public String value;

	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
