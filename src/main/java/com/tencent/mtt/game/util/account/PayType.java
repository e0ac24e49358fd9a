package com.tencent.mtt.game.util.account;

/**
 * Pay types of an order item: DEFAULT for a plain order, OTHER for a type this library does not
 * know (types 6, 7 and 10 are kept as they are).
 */
public class PayType {
	public static final int DEFAULT = 0;
	public static final int OTHER = -1;
}
