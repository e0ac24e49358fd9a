/*
 * Enum-like set of three sex codes, 0 to 2. getValue gives the int that UserInfo keeps in its sex
 * field, and toString gives the protocol name as spelled.
 */
package com.tencent.mgame.domain.data.circle;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class EUserSex  implements Serializable{
	/**
	 * It is declared above the constants because their constructors write into it, in textual
	 * initialisation order.
	 */
	private static EUserSex VALUES[] = new EUserSex[3];
	private String name = new String();
	private int value;

	public int getValue()
	{
		return value;
	}

	public static final EUserSex UNKNOWN = new EUserSex(0, 0, "E_SEX_UNKNOWN");
	public static final EUserSex MALE = new EUserSex(1, 1, "E_SEX_MALE");
	public static final EUserSex FEMALE = new EUserSex(2, 2, "E_SEX_FEMAIL");

	private EUserSex(int i, int value, String s)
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
