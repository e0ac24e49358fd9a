/*
 * Reports a coupon result with a success flag, and separately signals completion.
 */
package com.tencent.mtt.game.internal.pay.controller;

public interface ReceiptCallback {
	public void onResult(boolean isSuccess, PaymentCoupon receipt);
	public void onDone();
}
