/*
 * Receives push messages from the XG push service and turns one message structure into a
 * QBOpenToastMsgInfo for MsgNotifier. Only onTextMessage does work: it parses the message content
 * as JSON and, when eMsgStructType is 0, copies the fields of vMsgStructData with fallback
 * defaults and dispatches them. Every other receiver callback is empty, so notification,
 * registration and tag results are ignored.
 */
package com.tencent.mgame.domain.bussiness.push;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.mgame.MTT.QBOpenToastMsgInfo;
import com.tencent.mgame.domain.bussiness.h5game.push.MsgNotifier;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息包装分发
 */
public class PushHandler extends XGPushBaseReceiver {
    @Override
    public void onTextMessage(Context context, XGPushTextMessage ixgPushTextMessage) {
        try {
            // Content that is not valid JSON throws JSONException, which the empty catch swallows,
            // so the message is dropped without notice.
            JSONObject msgContent = new JSONObject(ixgPushTextMessage.getContent());
            //取得消息结构体类型
            int msgStructType = msgContent.optInt("eMsgStructType", -1);
            if (msgStructType == 0) {
                JSONObject msgStructData = msgContent.optJSONObject("vMsgStructData");
                if (msgStructData != null) {
                    // Each field falls back to a default when its key is absent, so a partial
                    // payload still dispatches. The keys are read as named here; for example,
                    // duration comes from "eMenuItem" and defaults to 1.
                    QBOpenToastMsgInfo info = new QBOpenToastMsgInfo();
                    info.appId = msgStructData.optString("sQbid", "");
                    info.toastType = msgStructData.optInt("eGameFilter", 0);
                    info.title = msgStructData.optString("sShowTitle", "");
                    info.content = msgStructData.optString("sShowText", "");
                    info.iconUrl = msgStructData.optString("sIconUrl", "");
                    info.duration = msgStructData.optInt("eMenuItem", 1);
                    info.priority = msgStructData.optInt("eActionType", 0);
                    info.actionUrl = msgStructData.optString("sParam", "");
                    info.extras = new ArrayList<>();
                    // Only non-empty IDs are kept. A list ["a", "", 7] yields extras ["a", "7"],
                    // because optString converts the number to text.
                    JSONArray gameIdList = msgStructData.optJSONArray("vGameIdList");
                    if (gameIdList != null) {
                        for (int i = 0; i < gameIdList.length(); i++) {
                            String gameId = gameIdList.optString(i, "");
                            if (!TextUtils.isEmpty(gameId)) {
                                info.extras.add(gameId);
                            }
                        }
                    }
                    MsgNotifier.getInstance(context).dispatch(info);
                }
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
    }
}
