/*
 * Receives the outcome of the order request that RechargeManager.requestOrder sends through
 * WupSender. Every path first posts removal of the loading dialog. On success it stores the
 * server's options in the manager's shared options field and shows the picker. Otherwise it
 * reports a failure code: 2 when the response yields no usable options or pay info, and 4 for
 * transport, business or generic failure.
 */
package com.tencent.mtt.game.internal.recharge;

import android.app.Activity;

import com.tencent.mtt.game.api.StartParams;
import com.tencent.mtt.game.api.util.model.ChannelInfo;
import com.tencent.mtt.game.base.net.WupCallback;
import com.tencent.mtt.game.base.model.OrderRequest;
import com.tencent.mtt.game.base.model.OrderResponse;

class RechargeCallback implements WupCallback<OrderRequest, OrderResponse> {
    final RechargeManager manager;
    final Activity activity;
    final StartParams gameInfo;
    final ChannelInfo payInfo;
    RechargeCallback(RechargeManager manager, Activity activity, StartParams startParams, ChannelInfo payInfo) {
        this.manager = manager;
        this.activity = activity;
        this.gameInfo = startParams;
        this.payInfo = payInfo;
    }

    @Override
    public void onWupSucceeded(OrderRequest request, OrderResponse response) {
        manager.postDismissLoading(activity);
        // The new object replaces any cached options, so a later startRecharge for the same app
        // and account can reuse them without a fresh request.
        manager.options = new RechargeOptions(gameInfo, payInfo, response.options);
        if (manager.options == null || !manager.options.hasPayInfo()) {
            manager.failWithCode(activity, 2, "");
        } else {
            manager.options.setTexts(response.title, response.subtitle, response.footer);
            manager.showOptions(activity);
        }
    }

    @Override
    public void onWupError(OrderRequest request, int retCode, String errorMsg) {
        manager.postDismissLoading(activity);
        manager.reportFailure(activity, 4, retCode, errorMsg);
    }

    @Override
    public void onWupBusinessError(OrderRequest request, int resultCode, String errorMsg) {
        manager.postDismissLoading(activity);
        manager.reportFailure(activity, 4, resultCode, errorMsg);
    }

    @Override
    public void onWupFailed(OrderRequest request) {
        manager.postDismissLoading(activity);
        manager.failWithCode(activity, 4, "");
    }
}
