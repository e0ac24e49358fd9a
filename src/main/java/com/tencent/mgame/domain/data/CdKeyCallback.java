/*
 * Handles the server reply to one CD-key request that GiftManager.requestCdKey sends for a gift
 * id. Each reply calls the caller's ValueCallback once. Every failure path hands it null:
 * transport failure, missing request or response, wrong reply type, non-zero retCode, or a key for
 * a different id. On success the callback gets the key object first; then the code is stored on
 * the indexed gift and the gift list is fetched again.
 */
package com.tencent.mgame.domain.data;

import android.os.IBinder;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QbgGetCdKeyRsp;
import com.tencent.mgame.MTT.QbgGift;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class CdKeyCallback implements WupCallback {
    final GiftManager manager;
    final ValueCallback callback;
    final int cdKeyId;

    CdKeyCallback(GiftManager manager, ValueCallback callback, int cdKeyId) {
        this.manager = manager;
        this.callback = callback;
        this.cdKeyId = cdKeyId;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
        this.callback.onReceiveValue((Object) null);
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        if (request != null && response != null) {
            Object obj = response.get("stRsp");
            if (obj != null && obj instanceof QbgGetCdKeyRsp) {
                QbgGetCdKeyRsp rsp = (QbgGetCdKeyRsp) obj;
                // Any non-zero retCode counts as failure, whatever the payload holds.
                if (rsp.retCode != 0) {
                    this.callback.onReceiveValue((Object) null);
                } else if (rsp.cdKey != null && rsp.cdKey.cdKeyId == this.cdKeyId) {
                    this.callback.onReceiveValue(rsp.cdKey);
                    // The gift can be missing from the index, for example during a rebuild. Then
                    // only the callback sees the code.
                    QbgGift gift = (QbgGift) this.manager.giftsById.get(this.cdKeyId);
                    if (gift != null) {
                        gift.extra = rsp.cdKey.code;
                    }

                    // The refetch rebuilds the index from server objects; onGiftsArrived keeps
                    // this key on the new object of the gift.
                    this.manager.requestGifts();
                } else {
                    this.callback.onReceiveValue((Object) null);
                }
            } else {
                this.callback.onReceiveValue((Object) null);
            }
        } else {
            this.callback.onReceiveValue((Object) null);
        }

    }
}
