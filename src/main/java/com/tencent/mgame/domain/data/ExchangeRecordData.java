/*
 * Keeps the signed-in user's exchange records in one shared instance. loadRecords sends an
 * order-list request for the qbid, and onResponse turns each QbgOrder that carries goods into a
 * PurchaseRecord through MallData.toGoods. It then swaps the whole list in under the object's lock
 * and calls refresh. A failed request or a non-zero result code leaves the previous list in place,
 * and getRecords hands out a copy, so a list already given out does not change when a later answer
 * arrives.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.GetOrderListReq;
import com.tencent.mgame.MTT.GetOrderListRsp;
import com.tencent.mgame.MTT.QbgOrder;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.PurchaseRecord;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's mall exchanges, from the order-list call, in the order the server gives them.
 */
public class ExchangeRecordData extends PresenterHost implements WupCallback {

    private static ExchangeRecordData instance;

    /**
     * Replaced whole, never changed in place, and read or assigned only while holding this
     * object's lock.
     */
    private List<PurchaseRecord> records = new ArrayList<PurchaseRecord>();

    private ExchangeRecordData() {
    }

    public static synchronized ExchangeRecordData getInstance() {
        if (instance == null) {
            instance = new ExchangeRecordData();
        }
        return instance;
    }

    /**
     * Asks for the order list; without a qbid the list is emptied instead.
     */
    public void loadRecords() {
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        if (TextUtils.isEmpty(qbid)) {
            synchronized (this) {
                // Without this, a signed-out user would still see the records loaded for the
                // previous account.
                records = new ArrayList<PurchaseRecord>();
            }
            refresh();
            return;
        }
        GetOrderListReq req = new GetOrderListReq();
        req.appId = "ADR";
        req.openId = qbid;
        req.pageIndex = 0;
        // Only page 0 is requested, with MallData.PAGE_SIZE (100) as its size.
        req.pageSize = MallData.PAGE_SIZE;
        WupModels.send("getOrderList", req, this);
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        GetOrderListRsp rsp = WupModels.read(response, GetOrderListRsp.class);
        if (request == null || rsp == null) {
            return;
        }
        if (rsp.resultCode != 0) {
            return;
        }
        List<PurchaseRecord> arrived = new ArrayList<PurchaseRecord>();
        if (rsp.orders != null) {
            for (Object item : rsp.orders) {
                // Orders without goods are skipped because MallData.toGoods reads the goods'
                // fields directly and would fail on null.
                if (!(item instanceof QbgOrder) || ((QbgOrder) item).goods == null) {
                    continue;
                }
                QbgOrder order = (QbgOrder) item;
                PurchaseRecord record = new PurchaseRecord();
                record.orderId = order.orderId;
                record.goods = MallData.toGoods(order.goods);
                record.time = order.orderTime;
                record.status = order.status;
                arrived.add(record);
            }
        }
        // The list is built outside the lock and assigned in one step, so getRecords sees either
        // the old list or the new one, never a half-filled one.
        synchronized (this) {
            records = arrived;
        }
        refresh();
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public synchronized List<PurchaseRecord> getRecords() {
        return new ArrayList<PurchaseRecord>(records);
    }
}
