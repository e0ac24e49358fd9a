/*
 * Receives outcomes from PayWebViewDialog: onPayResult gets 0 on success, -1 on cancel and -2 on a
 * load failure.
 */
package com.tencent.mtt.game.internal.pay.controller;

public interface PayWebCallback {
	public void onCancel();
	public boolean hasCookie(String msisdn, String body);
	public void onPayResult(int i, String msg, int code);
	public boolean isLoggedIn();
}
