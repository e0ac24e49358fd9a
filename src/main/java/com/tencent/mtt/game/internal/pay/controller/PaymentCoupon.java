package com.tencent.mtt.game.internal.pay.controller;

/**
 * A coupon the pay server offers for an order.
 */
public class PaymentCoupon {
	public String orderNo = "";
	public String couponName = "";
	public String couponNo = "";
	public String rule = "";
	public String coinUnit = "";
	/** Its value in coins. */
	public int coin;
	public int validDays;
	/** 1 when it can be used with other coupons. */
	public int combinable;
	/** 0 when it can be used. */
	public int status;
	/** How many games it is limited to; 0 for any game. */
	public int appCount;
	/** End of validity, in seconds. */
	public long invalidTime;
}
