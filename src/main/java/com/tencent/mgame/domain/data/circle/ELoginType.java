/*
 * Enum-like pair of login kinds whose slot index differs from its value: FORCE sits in slot 0 with
 * value 1, and REFLASH in slot 1 with value 2.
 */
package com.tencent.mgame.domain.data.circle;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class ELoginType implements Serializable{

	/**
	 * It must stay above the constants, which write themselves into it during class
	 * initialisation.
	 */
	private static ELoginType VALUES[] = new ELoginType[2];
	private String name = new String();
	private int value;

	public static final ELoginType FORCE = new ELoginType(0, 1, "E_LOGIN_FORCE");
	public static final ELoginType REFLASH = new ELoginType(1, 2, "E_LOGIN_REFLASH");

	
	private ELoginType(int i, int value, String s)
	{
		name = new String();
		name = s;
		this.value = value;
		VALUES[i] = this;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
