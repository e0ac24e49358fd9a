package com.tencent.mgame.domain.request.mall;

import com.tencent.mgame.MTT.CommitOrderReq;
import com.tencent.mgame.MTT.QbgAccountInfo;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.BaseTask;
import com.tencent.mgame.domain.feature.TaskExecutor;
import com.tencent.mgame.domain.model.Payment;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * Exchanges coins for a goods item: commits the order with the delivery details the buyer gave.
 * The server takes the price off the user's coins; the answer reaches the callback on the
 * dispatcher.
 */
public class ExchangeTask extends BaseTask {

    private String goodsId;
    private Payment payment;
    private ExchangeCallback callback;

    public ExchangeTask(TaskExecutor executor, Dispatcher dispatcher) {
        super(executor, dispatcher);
    }

    /**
     * Starts the exchange on the executor.
     */
    public void exchange(ExchangeCallback callback, String goodsId, Payment payment) {
        this.callback = callback;
        this.goodsId = goodsId;
        this.payment = payment;
        getListener().execute(this);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void run() {
        CommitOrderReq req = new CommitOrderReq();
        req.itemId = orEmpty(goodsId);
        QbgAccountInfo account = new QbgAccountInfo();
        account.accountId = orEmpty(AccountManager.getInstance(MgameApplication.sContext).getQbid());
        if (payment != null) {
            account.qq = orEmpty(payment.qq);
            account.recipient = orEmpty(payment.recipient);
            account.phone = orEmpty(payment.phone);
            account.address = orEmpty(payment.address);
        }
        req.accountInfo = account;

        WupModels.send("commitOrder", req, new ExchangeReply(getDataSource(), callback));
    }
}
