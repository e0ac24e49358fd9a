/*
 * Sends a TokenResult from the login provider to a remote IGameHostCallback as a JSON string;
 * LoginManager.requestActionWithCallback passes one to loginProxy.invokeWithParam. A null result
 * becomes result -2, need_relogin false and "token is empty". A JSONException becomes
 * LoginManager.errorJson's -2 with the message. A RemoteException on delivery is printed and not
 * rethrown.
 */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.TokenResult;

import org.json.JSONException;
import org.json.JSONObject;

class LoginInfoCallback implements ValueCallback {
    final IGameHostCallback remoteCallback;
    final LoginManager owner;

    LoginInfoCallback(LoginManager argOuter, IGameHostCallback callback) {
        owner = argOuter;
        remoteCallback = callback;
    }

    public void sendTokenInfo(TokenResult tokenResult) {
        JSONObject json = new JSONObject();
        try {
            if (tokenResult == null) {
                json.put("result", -2);
                json.put("need_relogin", false);
                json.put("msg", "token is empty");
            } else {
                json = tokenResult.toJson();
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
        sendTokenInfo((TokenResult) value);
    }
}
