/*
 * Receiving side of the push binder: passes each delivered payload to the current H5GameActivity,
 * if any, and returns its answer.
 */
package com.tencent.mgame.domain.bussiness.h5game.push;

import com.tencent.mgame.domain.bussiness.h5game.H5GameActivity;

public class PushReceiverImpl extends PushReceiverStub {

    private final String tag = "QBGamePushReceiverImpl";

    @Override
    public boolean deliverPush(int id, byte[] content) {
        H5GameActivity activity = H5GameActivity.getInstanceIfExist();
        // With no live activity the push is refused, which sends a MsgNotifier message down its
        // notification fallback.
        if (null != activity) {
            return activity.onReceivePushMsg(id, content);
        }
        return false;
    }
}
