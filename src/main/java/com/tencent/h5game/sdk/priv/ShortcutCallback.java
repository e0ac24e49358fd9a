/*
 * Reports a shortcut-creation outcome, delivered as a Boolean, to a remote IGameHostCallback as a
 * JSON string; LoginManager.shareImage passes one to shareProxy.sendWithBitmap. True gives result
 * 0, and false or null gives -2 with "create shortcut failed". A JSONException becomes errorJson's
 * -2, and a RemoteException is printed and not rethrown.
 */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShortcutCallback implements ValueCallback {
    final IGameHostCallback remoteCallback;
    final LoginManager owner;

    ShortcutCallback(LoginManager argOuter, IGameHostCallback callback) {
        owner = argOuter;
        remoteCallback = callback;
    }

    public void sendShortcutResult(Boolean success) {
        JSONObject json = new JSONObject();
        try {
            // The null check comes first, so a null value counts as failure instead of throwing on
            // unboxing.
            if (success != null && success.booleanValue()) {
                json.put("result", 0);
            } else {
                json.put("result", -2);
                json.put("msg", "create shortcut failed");
            }
        } catch (JSONException e) {
            json = LoginManager.errorJson(e);
        }
        try {
            remoteCallback.onResult(json.toString());
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        sendShortcutResult((Boolean) value);
    }
}
