/*
 * Callbacks a payment view implements for show, progress, hide, error codes, retry and close, plus
 * an isActive query.
 */
package com.tencent.mtt.game.internal.pay.controller;

public interface PayViewControl {
	public void onShow();
	public void onProgress(int value);
	public void onHide();
	public void onError(int code, String extra);
	public void onRetry();
	public void onClose();
	public boolean isActive();
	
}
