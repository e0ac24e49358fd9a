/*
 * Carries one message from MsgNotifier.fallbackNotify until its icon is ready. It then wraps icon
 * and message in a PendingNotice and posts them as a what-0 message to the notifier's main-looper
 * handler, whose handleMessage builds the notification.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.ValueCallback;

import com.tencent.mgame.MTT.QBOpenToastMsgInfo;

class IconLoadCallback
        implements
            ValueCallback {

    final MsgNotifier owner;

    final QBOpenToastMsgInfo info;

    IconLoadCallback(MsgNotifier owner,
                     QBOpenToastMsgInfo info) {
        this.owner = owner;
        this.info = info;

    }

    public void onIconLoaded(Bitmap icon) {
        PendingNotice notice = new PendingNotice(this.owner);
        notice.icon = icon;
        notice.info = this.info;
        // Posting hands notification building to the main looper, whatever thread called loadIcon.
        Message msg = this.owner.handler.obtainMessage(0);
        msg.obj = notice;
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public void onReceiveValue(Object value) {
        this.onIconLoaded((Bitmap) value);
    }
}
