/*
 * Receives PushClient's Boolean delivery answer for one message. It either reports success to
 * MsgNotifier.onAllowed or sends the message down fallbackNotify.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QBOpenToastMsgInfo;

class NotifyCheckCallback
        implements
            ValueCallback {

    final MsgNotifier owner;

    final QBOpenToastMsgInfo info;

    NotifyCheckCallback(MsgNotifier owner,
                        QBOpenToastMsgInfo info) {
        this.owner = owner;
        this.info = info;

    }

    public void handleResult(Boolean test) {
        // A null answer counts as refusal, so the message still becomes a notification.
        if (null != test && test.booleanValue()) {
            this.owner.onAllowed();
        } else {
            this.owner.fallbackNotify(this.info);
        }

    }

    @Override
    public void onReceiveValue(Object value) {
        this.handleResult((Boolean) value);
    }
}
