/*
 * Callback for the reportGameAction request sent by H5GameLauncher. Both failure and response
 * detach this callback from the request. On a response it looks up the "stRsp" object and casts it
 * when it is an action response. asBinder returns null.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.os.IBinder;

import com.tencent.mgame.MTT.QBOpenWebGameActionRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

final class WupRequestCallback implements com.tencent.x5gamesdk.common.wup.WupCallback {
    WupRequestCallback() {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
        if (request != null) {
            // Detaching clears the request's reference to this callback, on failure as well as on
            // response.
            request.setCallback((com.tencent.x5gamesdk.common.wup.WupCallback)null);
        }

    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        if (request != null) {
            request.setCallback((com.tencent.x5gamesdk.common.wup.WupCallback)null);
            if (response != null) {
                Object result = response.get("stRsp");
                // instanceof is false for null, so the null test adds nothing.
                if (result != null && result instanceof QBOpenWebGameActionRsp) {
                    QBOpenWebGameActionRsp actionRsp = (QBOpenWebGameActionRsp)result;
                    if (actionRsp.resultCode != 0) {
                        ;
                    }
                }
            }
        }

    }
}
