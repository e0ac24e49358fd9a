// Stand-in for the push SDK (com.tencent.android.tpush): no push service behind it.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver. A PUSH_MESSAGE broadcast whose "content" extra holds the
 * message text is handed to onTextMessage; the other callbacks are the SDK's, and nothing here
 * produces their events.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
