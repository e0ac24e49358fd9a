/*
 * Receives push callbacks through XGPushBaseReceiver, but only text messages do any work. The
 * content of a text message is parsed as JSON. When its eMsgStructType is 0, the vMsgStructData
 * object is copied field by field into a QBOpenToastMsgInfo, which is handed to ToastMsgManager.
 * Content that is not valid JSON is dropped without notice.
 */
package com.tencent.mgame.push;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.mgame.MTT.QBOpenToastMsgInfo;
import com.tencent.mgame.h5game.toast.ToastMsgManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler extends XGPushBaseReceiver {
    @Override
    public void onDeleteTagResult(Context context, int i, String str) {
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult registerResult) {
    }

    @Override
    public void onSetTagResult(Context context, int i, String str) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        try {
            JSONObject json = new JSONObject(message.getContent());
            // A missing eMsgStructType reads as -1, so messages without the field are ignored like
            // any other type.
            if (json.optInt("eMsgStructType", -1) == 0) {
                JSONObject data = json.optJSONObject("vMsgStructData");
                if (data != null) {
                    QBOpenToastMsgInfo info = new QBOpenToastMsgInfo();
                    // Each field uses an opt getter with a default, so a missing key gives an
                    // empty string or the stated number instead of an exception; eMenuItem
                    // defaults to 1 and the other integers to 0.
                    info.sQbid = data.optString("sQbid", "");
                    info.eGameFilter = data.optInt("eGameFilter", 0);
                    info.sShowTitle = data.optString("sShowTitle", "");
                    info.sShowText = data.optString("sShowText", "");
                    info.sIconUrl = data.optString("sIconUrl", "");
                    info.eMenuItem = data.optInt("eMenuItem", 1);
                    info.eActionType = data.optInt("eActionType", 0);
                    info.sParam = data.optString("sParam", "");
                    // The list is always created, so ToastMsgManager gets an empty list rather
                    // than null when vGameIdList is absent.
                    info.vGameIdList = new ArrayList<>();
                    JSONArray gameIds = data.optJSONArray("vGameIdList");
                    if (gameIds != null) {
                        for (int i = 0; i < gameIds.length(); i++) {
                            // Empty entries are skipped, e.g. ["g1", "", "g2"] yields g1 and g2.
                            String gameId = gameIds.optString(i, "");
                            if (!TextUtils.isEmpty(gameId)) {
                                info.vGameIdList.add(gameId);
                            }
                        }
                    }
                    ToastMsgManager.getInstance(context).handleMessage(info);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
    }
}
