/*
 * Run on the main thread after onOrderReady posts it for orders that carry coupons. It builds a
 * confirm-pay view over the activity's decor view, bound to this order and the controller's
 * payInfo. The view's callback keeps this runnable, so later choices reach the same controller and
 * order.
 */
package com.tencent.mtt.game.internal.pay.controller;

import android.widget.FrameLayout;

import com.tencent.mtt.log.access.Logs;

class ConfirmPayRunnable implements Runnable{

    final GamePayController controller;
    final OrderResponse orderInfo;

    ConfirmPayRunnable(GamePayController delegate, OrderResponse orderInfo) {
        this.controller = delegate;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        FrameLayout rootView = (FrameLayout) controller.activity.getWindow().getDecorView();
        final ConfirmPayView confirmPayView = new ConfirmPayView(controller.activity
                , new ConfirmPayCallback(this));
        confirmPayView.bind(orderInfo, controller.payInfo);
        confirmPayView.show(rootView);
        Logs.d("GamePayController","showConfirmPayView Timestamp: "+System.currentTimeMillis());
    }
}
