package com.tencent.mgame.domain.request.mall;

import com.tencent.mgame.MTT.CheckOrderItemReq;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.BaseTask;
import com.tencent.mgame.domain.feature.TaskExecutor;
import com.tencent.mtt.game.base.wup.WupModels;

/**
 * Asks the mall whether the user may exchange a goods item now (enough coins, stock left), before
 * the delivery details are asked for. The answer reaches the callback on the dispatcher.
 */
public class GoodsExchangeTask extends BaseTask {

    private String goodsId;
    private ExchangeCallback callback;

    public GoodsExchangeTask(TaskExecutor executor, Dispatcher dispatcher) {
        super(executor, dispatcher);
    }

    /**
     * Starts the check on the executor.
     */
    public void check(String goodsId, ExchangeCallback callback) {
        this.goodsId = goodsId;
        this.callback = callback;
        getListener().execute(this);
    }

    @Override
    public void run() {
        CheckOrderItemReq req = new CheckOrderItemReq();
        req.itemId = goodsId == null ? "" : goodsId;
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        req.accountId = qbid == null ? "" : qbid;

        WupModels.send("checkOrderItem", req, new ExchangeReply(getDataSource(), callback));
    }
}
