/*
 * Handles the bridge's share result JSON: forwards its "result" code and "toApp" value (default 0)
 * to the caller as an AppResponse, then records one stat event whose arguments depend on whether
 * the code is success, cancel or anything else.
 */
package com.tencent.mtt.game.internal.player.share;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.AppResponse;
import com.tencent.mtt.game.api.util.model.ResultCode;
import com.tencent.mtt.game.stat.PlayerStatistics;
import com.tencent.mtt.log.access.Logs;

import org.json.JSONObject;

class ShareResultCallback implements ValueCallback {
    
    final ShareHandler owner;
    final ValueCallback callback;

    ShareResultCallback(ShareHandler owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    public void onShareResult(JSONObject json) {
        Logs.d(ShareHandler.class.getSimpleName(), "doShare.onReceiveValue: " + json);
        // A missing "result" reads as -2.
        int resultType = json.optInt("result", -2);
        // A result of -10 is not passed to the caller, nor any result to the float menu's share,
        // which gives no callback; the stat below is still recorded.
        if (resultType != -10 && callback != null) {//-10为不处理
            callback.onReceiveValue(new AppResponse(resultType, json.optInt("toApp", 0)));
        }
        // Same key and default as above, so result always equals resultType.
        int result = json.optInt("result", -2);
        if (result == ResultCode.SUCCESS) {
            // A missing "app" key reads as 0, so parseSandboxEnv receives "0".
            PlayerStatistics.getInstance().recordEvent(1, 0, -1, result, 
                    PlayerStatistics.parseSandboxEnv(String.valueOf(json.optInt("app"))), "");
        } else if (result == ResultCode.CANCEL) {
            PlayerStatistics.getInstance().recordEvent(1, 1, 0, result, 
                    PlayerStatistics.parseSandboxEnv(String.valueOf(json.optInt("app"))), "");
        } else {
            PlayerStatistics.getInstance().recordEvent(1, 1, 200, result, 
                    PlayerStatistics.parseSandboxEnv(String.valueOf(json.optInt("app"))), "");
        }
    }

    @Override
    public void onReceiveValue(Object result) {
        onShareResult((JSONObject) result);
    }
}
