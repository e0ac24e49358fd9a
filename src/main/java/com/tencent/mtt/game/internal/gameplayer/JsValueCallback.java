/*
 * Wraps an engine callback so that helper replies, which arrive as JsonResponse objects, are
 * logged under the method name and turned into JSON before they reach the engine.
 */
package com.tencent.mtt.game.internal.gameplayer;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.api.JsonResponse;
import com.tencent.mtt.log.access.Logs;

// Passes the JSON form of a response on to the engine's callback
class JsValueCallback implements ValueCallback {
    private ValueCallback callback;
    private String methodName;

    JsValueCallback(ValueCallback callback, String methodName) {
        this.callback = callback;
        this.methodName = methodName;
    }

    public void handleResult(JsonResponse responseData) {
        // toJson is called once for the log and again for delivery; any Throwable, including one
        // from a null response or null callback, is caught and printed so it never reaches the
        // helper.
        try {
            Logs.d(GamePlayerRuntimeProxy.TAG, methodName + " callback: jsonStr: " + responseData.toJson()
                    .toString());
            callback.onReceiveValue(responseData.toJson());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        handleResult((JsonResponse) value);
    }
}
