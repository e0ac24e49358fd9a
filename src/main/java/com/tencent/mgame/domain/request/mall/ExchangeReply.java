/*
 * Turns the answer to a mall check or exchange request into exactly one ExchangeCallback call. The
 * "stRsp" entry of the reply is read as either reply type, and its code and message are pulled out
 * on the thread that delivered the reply. The choice between success, error and failure is made
 * inside a runnable posted to the dispatcher. A failed request is posted the same way as
 * onNetworkError, so every callback call in this class runs on the dispatcher.
 */
package com.tencent.mgame.domain.request.mall;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.CheckOrderItemRsp;
import com.tencent.mgame.MTT.CommitOrderRsp;
import com.tencent.mgame.dispatch.Dispatcher;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

/**
 * Turns the reply of a check or an exchange into one ExchangeCallback call, posted on the
 * dispatcher. Both replies carry resultCode and resultMessage; 0 is success.
 */
class ExchangeReply implements WupCallback {

    /** The result code given to onFailure when the reply holds no result. */
    static final int NO_RESULT = -1;

    /**
     * Runs every outcome; each callback call here goes through post.
     */
    private final Dispatcher dispatcher;
    private final ExchangeCallback callback;

    ExchangeReply(Dispatcher dispatcher, ExchangeCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
        // A null response, or a missing or unrecognised "stRsp" value, reaches the last branch, so
        // code becomes NO_RESULT and message null, which ends in onFailure(-1, null).
        Object rsp = response == null ? null : response.get("stRsp");
        // Final so the posted runnable can capture them.
        final int code;
        final String message;
        if (rsp instanceof CheckOrderItemRsp) {
            code = ((CheckOrderItemRsp) rsp).resultCode;
            message = ((CheckOrderItemRsp) rsp).resultMessage;
        } else if (rsp instanceof CommitOrderRsp) {
            code = ((CommitOrderRsp) rsp).resultCode;
            message = ((CommitOrderRsp) rsp).resultMessage;
        } else {
            code = NO_RESULT;
            message = null;
        }
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                // A code of 0 wins even when a message is present. Otherwise a non-empty message
                // selects onError and a null or empty one selects onFailure; for example, code 3
                // with "" gives onFailure(3, "").
                if (code == 0) {
                    callback.onSuccess();
                } else if (!TextUtils.isEmpty(message)) {
                    callback.onError(code, message);
                } else {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    @Override
    public IBinder asBinder() {
        // No binder object backs this callback.
        return null;
    }
}
