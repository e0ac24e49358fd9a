/*
 * Holds an icon and its message while they travel from IconLoadCallback to
 * MsgNotifier.handleMessage as a Message object.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import android.graphics.Bitmap;

import com.tencent.mgame.MTT.QBOpenToastMsgInfo;

class PendingNotice {

    final MsgNotifier owner;

    Bitmap icon;

    QBOpenToastMsgInfo info;

    PendingNotice(MsgNotifier owner) {
        this.owner = owner;
    }
}
