/*
 * Sends an access token string to a remote IGameHostCallback as JSON; LoginManager.requestAction
 * passes one to loginProxy.invokeAsync. A null or empty token gives result -2 with "token is
 * empty"; otherwise the reply is result 0 with the token. Conversion errors become errorJson's -2,
 * and a RemoteException is printed and dropped.
 */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements ValueCallback {
    final IGameHostCallback remoteCallback;
    final LoginManager owner;

    TokenCallback(LoginManager argOuter, IGameHostCallback callback) {
        owner = argOuter;
        remoteCallback = callback;
    }

    public void sendToken(String token) {
        JSONObject json = new JSONObject();
        try {
            // Example: "abc" yields {"result":0,"token":"abc"}, while "" or null yields result -2.
            if (TextUtils.isEmpty(token)) {
                json.put("result", -2);
                json.put("msg", "token is empty");
            } else {
                json.put("result", 0);
                json.put("token", token);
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
        sendToken((String) value);
    }
}
