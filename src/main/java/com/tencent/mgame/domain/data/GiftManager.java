/*
 * Keeps the signed-in account's gift groups in three lists plus an index by gift id, and fetches
 * CD keys for single gifts. requestGifts sends a getGiftsInfo request tagged with the account id.
 * onResponse checks the reply, and onGiftsArrived replaces the lists only if that id is still the
 * current account. It then rebuilds the index, carries over fetched keys and calls refresh so
 * attached presenters render. requestCdKey's reply goes to CdKeyCallback, which writes the key
 * onto the indexed gift and triggers requestGifts again. Errors in the list flow go to
 * onRequestFailed(int, String), which does nothing here.
 */
package com.tencent.mgame.domain.data;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QbgGetCdKeyReq;
import com.tencent.mgame.MTT.QbgGetGiftsInfoReq;
import com.tencent.mgame.MTT.QbgGetGiftsInfoRsp;
import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.MTT.QbgGiftGroup;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;
import com.tencent.x5gamesdk.common.wup.WupClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GiftManager extends PresenterHost implements WupCallback {
    private Context context;
    /**
     * Created lazily by the synchronized getInstance, so only one instance and one initial fetch
     * are made.
     */
    private static GiftManager instance;
    private List promoGroups;
    private List bonusGroups;
    private List giftGroups;
    /**
     * Indexed from giftGroups, promoGroups and bonusGroups, in that order.
     */
    Map giftsById;

    /**
     * The lists and index are synchronized wrappers, so single calls on them are atomic, but
     * iteration still needs a lock on the collection. The initial fetch sends nothing while no
     * account id is available.
     */
    private GiftManager() {
        this.context = MgameApplication.sContext;
        this.promoGroups = Collections.synchronizedList(new ArrayList());
        this.bonusGroups = Collections.synchronizedList(new ArrayList());
        this.giftGroups = Collections.synchronizedList(new ArrayList());
        this.giftsById = Collections.synchronizedMap(new HashMap());
        this.requestGifts();
    }

    public static synchronized GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }

        return instance;
    }

    public QbgGift getGift(int id) {
        return (QbgGift) this.giftsById.get(id);
    }

    /**
     * Returns the first group whose first gift has iconUrl_ equal to iconUrl, or null. Null groups
     * and groups with null or empty gift lists are skipped. iconUrl must be non-null once any
     * candidate group is reached. The list lock is held during the scan, so it cannot interleave
     * with onGiftsArrived's clear and refill.
     */
    public QbgGiftGroup findGroup(String iconUrl) {
        List groups = this.getGiftGroups();
        synchronized (groups) {
            Iterator itr = groups.iterator();

            QbgGiftGroup grp;
            do {
                if (!itr.hasNext()) {
                    return null;
                }

                grp = (QbgGiftGroup) itr.next();
            } while (grp == null
                    || grp.gifts == null
                    || grp.gifts.size() <= 0
                    || !iconUrl.equals(((QbgGift) grp.gifts.get(0)).iconUrl_));

            return grp;
        }
    }

    /**
     * Sends an encrypted getCdKey request for the gift id under the current account id, even when
     * that id is empty. Type 1 marks it apart from gift-list requests, which use type 0. The reply
     * goes to a CdKeyCallback, not to this manager.
     */
    public void requestCdKey(int id, ValueCallback callback) {
        String qbid = AccountManager.getInstance(this.context).getQbid();
        QbgGetCdKeyReq stReq = new QbgGetCdKeyReq();
        stReq.appId = "ADR";
        stReq.openId = qbid;
        stReq.source = id;
        WUPRequestBase request = new WUPRequestBase();
        request.setType((byte) 1);
        request.setClassLoader(this.getClass().getClassLoader());
        request.setServerName("qbopenwebserver");
        request.setFuncName("getCdKey");
        request.put("stReq", stReq);
        request.setCallback(new CdKeyCallback(this, callback, id));
        request.setNeedEncrypt(true);
        request.setTag(id);
        WupClient.send(request);
    }

    /**
     * Receives every failure of the gift-list flow, as a code and message. The codes are -1 for a
     * missing request or response, -2 for the wrong type, -3 for a missing tag, -4 for a null
     * request, -5 and -6 for the account checks on arrival, or else the server's retCode. Does
     * nothing here.
     */
    protected void onRequestFailed(int errCode, String errMsg) {
    }

    /**
     * Transport failure of a getGiftsInfo request. Forwards the request's own error code and
     * message.
     */
    public void onRequestFailed(WUPRequestBase request) {
        if (request == null) {
            this.onRequestFailed(-4, "request is null");
        } else {
            this.onRequestFailed(request.getErrorCode(), request.getErrorMessage());
        }

    }

    /**
     * Accepts only a type-0 reply carrying a QbgGetGiftsInfoRsp under stRsp, with retCode 0 and a
     * String tag. The tag is the account id that requestGifts set, and it is passed on so stale
     * replies can be discarded.
     */
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        if (request != null && response != null) {
            Object obj = response.get("stRsp");
            if (request.getType() == 0 && obj != null && obj instanceof QbgGetGiftsInfoRsp) {
                QbgGetGiftsInfoRsp rsp = (QbgGetGiftsInfoRsp) obj;
                if (rsp.retCode != 0) {
                    this.onRequestFailed(rsp.retCode, rsp.retMsg);
                } else {
                    obj = request.getTag();
                    if (obj != null && obj instanceof String) {
                        this.onGiftsArrived(obj.toString(), rsp.recommendGroups, rsp.newGroups, rsp.hotGroups);
                    } else {
                        this.onRequestFailed(-3, "qbid in request is empty");
                    }
                }
            } else {
                this.onRequestFailed(-2, "data type doesn\'t match");
            }
        } else {
            this.onRequestFailed(-1, "response is empty");
        }

    }

    /**
     * The argument order matters. actGroups (recommendGroups) fill giftGroups, prmGroups
     * (newGroups) fill bonusGroups, and bonusGroups (hotGroups) fill promoGroups. A null argument
     * leaves its list as it was, while an empty one clears it.
     */
    protected void onGiftsArrived(String qbid, List actGroups, List prmGroups, List bonusGroups) {
        String currQbid = AccountManager.getInstance(this.context).getQbid();
        // The reply is dropped if the account signed out or switched since the request. For
        // example, tag A with current account B gives -6 and leaves all data unchanged.
        if (TextUtils.isEmpty(currQbid)) {
            this.onRequestFailed(-5, "qbid is empty at data arrival");
        } else if (!currQbid.equals(qbid)) {
            this.onRequestFailed(-6, "qbid doesn\'t match at data arrival");
        } else {
            // Each list is cleared and refilled under its own lock, so a locked iteration sees
            // either the old content or the new, never a mix.
            if (actGroups != null) {
                synchronized (this.giftGroups) {
                    this.giftGroups.clear();
                    this.giftGroups.addAll(actGroups);
                }
            }

            if (prmGroups != null) {
                synchronized (this.bonusGroups) {
                    this.bonusGroups.clear();
                    this.bonusGroups.addAll(prmGroups);
                }
            }

            if (bonusGroups != null) {
                synchronized (this.promoGroups) {
                    this.promoGroups.clear();
                    this.promoGroups.addAll(bonusGroups);
                }
            }

            // Each call on the synchronized map locks on its own, so a reader between the clear
            // and the refill can see a partial index. Keys fetched earlier are kept on the new
            // gift objects when the server sends them without one.
            Map oldGifts = new HashMap(this.giftsById);
            this.giftsById.clear();
            Iterator itGrp = this.giftGroups.iterator();

            QbgGiftGroup grp;
            Iterator itGift;
            QbgGift gift;
            // Later puts win. A giftId present in both giftGroups and bonusGroups ends up mapped
            // to the bonusGroups object. Every gift inside a non-null group must itself be
            // non-null, since its giftId is read.
            while (itGrp.hasNext()) {
                grp = (QbgGiftGroup) itGrp.next();
                if (grp != null && grp.gifts != null) {
                    itGift = grp.gifts.iterator();

                    while (itGift.hasNext()) {
                        gift = (QbgGift) itGift.next();
                        this.giftsById.put(gift.giftId, gift);
                    }
                }
            }

            itGrp = this.promoGroups.iterator();

            while (itGrp.hasNext()) {
                grp = (QbgGiftGroup) itGrp.next();
                if (grp != null && grp.gifts != null) {
                    itGift = grp.gifts.iterator();

                    while (itGift.hasNext()) {
                        gift = (QbgGift) itGift.next();
                        this.giftsById.put(gift.giftId, gift);
                    }
                }
            }

            itGrp = this.bonusGroups.iterator();

            while (itGrp.hasNext()) {
                grp = (QbgGiftGroup) itGrp.next();
                if (grp != null && grp.gifts != null) {
                    itGift = grp.gifts.iterator();

                    while (itGift.hasNext()) {
                        gift = (QbgGift) itGift.next();
                        this.giftsById.put(gift.giftId, gift);
                    }
                }
            }

            // A key is carried over only when the new object has none. A non-empty extra sent by
            // the server is kept even if it differs from the older one.
            for (Object one : this.giftsById.values()) {
                gift = (QbgGift) one;
                QbgGift old = (QbgGift) oldGifts.get(gift.giftId);
                if (TextUtils.isEmpty(gift.extra) && old != null && !TextUtils.isEmpty(old.extra)) {
                    gift.extra = old.extra;
                }
            }

            // Posts update 0 with no bundle, dispatched on the main thread to attached presenters
            // and listeners.
            this.refresh();
        }
    }

    public IBinder asBinder() {
        return null;
    }

    /**
     * The reply arrives at this object's onResponse. Without a signed-in account id nothing is
     * sent and no failure is reported.
     */
    public void requestGifts() {
        String qbid = AccountManager.getInstance(this.context).getQbid();
        if (!TextUtils.isEmpty(qbid)) {
            QbgGetGiftsInfoReq stReq = new QbgGetGiftsInfoReq();
            stReq.appId = "ADR";
            stReq.openId = qbid;
            stReq.pageNo = 0;
            stReq.pageSize = 0;
            stReq.status = -1;
            WUPRequestBase request = new WUPRequestBase();
            request.setType((byte) 0);
            request.setClassLoader(this.getClass().getClassLoader());
            request.setServerName("qbopenwebserver");
            request.setFuncName("getGiftsInfo");
            request.put("stReq", stReq);
            request.setCallback(this);
            request.setNeedEncrypt(true);
            // The requesting account id, compared with the current one on arrival.
            request.setTag(qbid);
            WupClient.send(request);
        }

    }

    /**
     * Copies the stored key of the gift to the clipboard and returns true. Returns false when the
     * gift is not indexed or has no key yet.
     */
    public boolean copyCdKey(int id) {
        boolean success = false;
        QbgGift gift = (QbgGift) this.giftsById.get(id);
        if (gift != null && !TextUtils.isEmpty(gift.extra)) {
            ClipboardManager cm = (ClipboardManager) this.context.getSystemService("clipboard");
            cm.setText(gift.extra);
            success = true;
        }

        return success;
    }

    /**
     * Returns the live synchronized list, not a copy. Iterating it requires holding its lock, as
     * findGroup does.
     */
    public List getGiftGroups() {
        return this.giftGroups;
    }

    public List getPromoGroups() {
        return this.promoGroups;
    }

    public List getBonusGroups() {
        return this.bonusGroups;
    }
}
