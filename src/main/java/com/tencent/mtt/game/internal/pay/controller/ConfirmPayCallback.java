/*
 * Relays what the user chose on the confirm-pay view back to the controller held by the runnable.
 * Dismissing the view cancels the order and records statistics. A true result starts recharge with
 * the chosen coupon, and a false result sends the confirm-order request directly.
 */
package com.tencent.mtt.game.internal.pay.controller;

import com.tencent.mtt.game.stat.PlayerStatistics;

class ConfirmPayCallback implements ReceiptCallback {

    final ConfirmPayRunnable runnable;

    ConfirmPayCallback(ConfirmPayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDone() {
        runnable.controller.cancelOrder(runnable.orderInfo);
        // Which statistics event group is logged depends only on whether the order reports a
        // recharge; either way the cancel request was already sent.
        if(runnable.orderInfo.hasRecharge()){
            PlayerStatistics.getInstance().recordBasicEvent(7, 2, -1, 0, "");
            PlayerStatistics.getInstance().recordBasicEvent(7, 1, 0, 0, "");
        }else{
            PlayerStatistics.getInstance().recordBasicEvent(5, 2, -1, 0, "");
            PlayerStatistics.getInstance().recordBasicEvent(5, 1, 0, 0, "");
        }
    }

    @Override
    public void onResult(boolean success,PaymentCoupon coupon) {
        if(success){
            runnable.controller.startConfirmPay(runnable.orderInfo, coupon);
        }else{
            runnable.controller.onConfirmResult(runnable.orderInfo,coupon);
        }
    }
}
