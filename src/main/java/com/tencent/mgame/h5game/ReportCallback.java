/*
 * Callback attached to the report requests that GameReporter builds. Each of its a overloads first
 * calls req.a(null) on a non-null request. The two-argument overload then takes resp.d("stRsp")
 * and casts it to QBOpenWebGameActionRsp only when the object has that type.
 */
package com.tencent.mgame.h5game;

import android.os.IBinder;

import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.a_2;
import com.tencent.mgame.MTT.QBOpenWebGameActionRsp;

final class ReportCallback implements a_2 {

    @Override
    public void a(WUPRequestBase req) {
        if (req != null) {
            req.a((a_2) null);
        }

    }

    @Override
    public void a(WUPRequestBase req, WUPResponseBase resp) {
        if (req != null) {
            req.a((a_2) null);
            if (resp != null) {
                Object rspObj = resp.d("stRsp");
                if (rspObj != null && rspObj instanceof QBOpenWebGameActionRsp) {
                    QBOpenWebGameActionRsp rsp = (QBOpenWebGameActionRsp) rspObj;
                    if (rsp.result != 0) {
                    }
                }
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
