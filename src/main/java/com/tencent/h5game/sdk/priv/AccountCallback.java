/*
 * Turns a LoginResult delivered through ValueCallback into a JSON string and sends it to a remote
 * IGameHostCallback. LoginManager.registerCallback builds one and hands it to loginProxy.invoke2.
 * A null account becomes result -2 with "account is empty". A JSONException becomes
 * LoginManager.errorJson's -2 with the exception message. A RemoteException from the remote side
 * is printed and dropped, so the caller of onReceiveValue never sees it.
 */
package com.tencent.h5game.sdk.priv;

import android.os.RemoteException;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

class AccountCallback implements ValueCallback {
    final IGameHostCallback remoteCallback;
    final LoginManager owner;

    AccountCallback(LoginManager argOuter, IGameHostCallback callback) {
        owner = argOuter;
        remoteCallback = callback;
    }

    public void sendAccount(LoginResult account) {
        JSONObject json = new JSONObject();
        try {
            if (account == null) {
                json.put("result", -2);
                json.put("msg", "account is empty");
            } else {
                json = account.toJson();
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
    public void onReceiveValue(Object result) {
        // The producer must pass a LoginResult or null; any other type throws ClassCastException
        // here, before anything is sent.
        sendAccount((LoginResult) result);
    }
}
