/*
 * Enum-like set of account kinds: four fixed instances, each carrying a wire int from getValue and
 * a protocol name from toString.
 */
package com.tencent.mgame.domain.data.circle;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class EAccountType implements Serializable{
	/**
	 * It is declared above the constants so it already exists when their constructors store
	 * themselves by index; its size of 4 matches the four instances.
	 */
	private static EAccountType VALUES[] = new EAccountType[4];
	
	
	private String name = new String();
	private int value;

	public int getValue()
	{
		return value;
	}

	
	public static final EAccountType UNKNOWN = new EAccountType(0, 0, "E_ACCOUNT_UNKNOWN");
	public static final EAccountType QQ = new EAccountType(1, 1, "E_ACCOUNT_QQ");
	public static final EAccountType WECHAT = new EAccountType(2, 2, "E_ACCOUNT_WECHAT");
	public static final EAccountType GUID = new EAccountType(3, 3, "E_ACCOUNT_GUID");

	private EAccountType(int i, int value, String s)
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
