/*
 * Keeps the coin mall's goods, banners, notices and coin-earning items in one shared instance.
 * loadMall sends the goods-list request for the qbid and also starts a points query. onResponse
 * converts the raw reply lists, skipping entries of the wrong type, and assigns all four lists
 * under the object's lock before calling refresh. A failed request or a non-zero result code
 * changes nothing, and each getter returns a copy. toGoods is shared with ExchangeRecordData.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.GetMallGoodsListReq;
import com.tencent.mgame.MTT.GetMallGoodsListRsp;
import com.tencent.mgame.MTT.QbgActivity;
import com.tencent.mgame.MTT.QbgGoods;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.model.Goods;
import com.tencent.mgame.domain.model.GoodsType;
import com.tencent.mgame.domain.model.ItemAction;
import com.tencent.mtt.game.base.wup.WupModels;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the coin mall, from the goods-list call: the goods, the banners, the notices (html) and
 * the ways to earn coins. Each answer replaces what was there and tells the presenters.
 */
public class MallData extends PresenterHost implements WupCallback {

    /**
     * Used as the page size here and by ExchangeRecordData; both only ever request page 0.
     */
    static final int PAGE_SIZE = 100;

    private static MallData instance;

    /**
     * These four lists are replaced, never changed in place, and are touched only under this
     * object's lock.
     */
    private List<Goods> goods = new ArrayList<Goods>();
    private List<ItemAction> banners = new ArrayList<ItemAction>();
    private List<String> notices = new ArrayList<String>();
    private List<ItemAction> coinMakingItems = new ArrayList<ItemAction>();

    private MallData() {
    }

    public static synchronized MallData getInstance() {
        if (instance == null) {
            instance = new MallData();
        }
        return instance;
    }

    /**
     * Asks for the goods list, and for the user's coins, which the mall shows too. Nothing is sent
     * without a qbid.
     */
    public void loadMall() {
        String qbid = AccountManager.getInstance(MgameApplication.sContext).getQbid();
        if (TextUtils.isEmpty(qbid)) {
            return;
        }
        GetMallGoodsListReq req = new GetMallGoodsListReq();
        req.appId = "ADR";
        req.openId = qbid;
        req.pageIndex = 0;
        req.pageSize = PAGE_SIZE;
        WupModels.send("getMallGoodsList", req, this);
        // The points query is sent alongside the goods request and does not wait for its answer.
        PointsManager.getInstance().queryPoints();
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        GetMallGoodsListRsp rsp = WupModels.read(response, GetMallGoodsListRsp.class);
        if (request == null || rsp == null) {
            return;
        }
        // A non-zero result code leaves all four lists as they were.
        if (rsp.resultCode != 0) {
            return;
        }
        List<Goods> newGoods = new ArrayList<Goods>();
        if (rsp.goodsList != null) {
            for (Object item : rsp.goodsList) {
                // The reply lists are raw, so entries of any other type are skipped rather than
                // cast.
                if (item instanceof QbgGoods) {
                    newGoods.add(toGoods((QbgGoods) item));
                }
            }
        }
        List<String> newNotices = new ArrayList<String>();
        if (rsp.tagList != null) {
            for (Object item : rsp.tagList) {
                // Null and empty strings are dropped, so every notice holds some html.
                if (item instanceof String && !TextUtils.isEmpty((String) item)) {
                    newNotices.add((String) item);
                }
            }
        }
        // The lists are swapped together under one lock; each getter returns either the old or the
        // new list of its kind, but two separate getter calls may straddle an update.
        synchronized (this) {
            goods = newGoods;
            banners = toActions(rsp.bannerList);
            notices = newNotices;
            coinMakingItems = toActions(rsp.activityList);
        }
        refresh();
    }

    private static List<ItemAction> toActions(List list) {
        List<ItemAction> actions = new ArrayList<ItemAction>();
        if (list != null) {
            for (Object item : list) {
                if (!(item instanceof QbgActivity)) {
                    continue;
                }
                QbgActivity activity = (QbgActivity) item;
                ItemAction action = new ItemAction();
                // For example, actionType 0 gives MGAME_OPEN_URL, 1 gives MGAME_APP_SCHEMA, and 5
                // falls through to OPEN_EXTERNAL.
                action.type = ItemAction.ActionType.valueOf(activity.actionType);
                action.title = activity.title;
                action.link = activity.link;
                action.imageUrl = activity.imageUrl;
                actions.add(action);
            }
        }
        return actions;
    }

    /**
     * Requires a non-null item. A null title becomes "", while the other strings are copied as
     * they are. A goodsType of 1 gives RECHARGE, and 0 or 2 give GOODS.
     */
    static Goods toGoods(QbgGoods item) {
        Goods goods = new Goods();
        goods.id = item.goodsId;
        goods.type = GoodsType.valueOf(item.goodsType);
        goods.title = item.title == null ? "" : item.title;
        goods.iconUrl = item.iconUrl;
        goods.desc = item.desc;
        goods.intro = item.intro;
        goods.totalCount = item.totalCount;
        goods.soldCount = item.soldCount;
        goods.price = item.price;
        return goods;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * Returns a copy, so callers may sort or change it without touching the stored list.
     */
    public synchronized List<Goods> getGoodsList() {
        return new ArrayList<Goods>(goods);
    }

    public synchronized List<ItemAction> getBanners() {
        return new ArrayList<ItemAction>(banners);
    }

    public synchronized List<String> getNotice() {
        return new ArrayList<String>(notices);
    }

    public synchronized List<ItemAction> getCoinMakingItems() {
        return new ArrayList<ItemAction>(coinMakingItems);
    }
}
