/*
 * Completes a login on the worker thread: checks the token pair, resolves the openid with one QQ
 * graph call, fetches nickname and avatar with a second, saves the account and reports the result
 * to the callback held by LoginRunnable. It writes straight into the fields of the
 * QCAccountManager reached through owner.outerTask.owner, so that object's state changes while
 * this runs.
 */
package com.tencent.h5game.sdk.priv;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.h5game.sdk.LoginResult;

class UserInfoFetcher implements Runnable {
    final AuthCallback owner;
    final String accessToken;
    final String expires;

    UserInfoFetcher(AuthCallback owner, String accessToken, String expires) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.expires = expires;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.accessToken) || TextUtils.isEmpty(this.expires)) {
            // An empty token or expiry ends the login with error -101 before any field is written.
            this.owner.outerTask.callback.onReceiveValue(LoginResult.ofError(-101));
            return;
        }
        this.owner.outerTask.owner.accessToken = this.accessToken;
        this.owner.outerTask.owner.expires = this.expires;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("access_token", this.owner.outerTask.owner.accessToken);
        String res = AccountStore.fetchUrl("https://graph.qq.com/oauth2.0/me", hashMap);
        // The response is wrapped as "callback( {...} );"
        String header = "callback(";
        if (res != null) {
            res = res.trim();
        }
        String footer = ");";
        // Cleared before parsing so a failed or mismatched reply leaves openId empty and skips the
        // profile request.
        this.owner.outerTask.owner.openId = "";
        if (res != null && res.startsWith(header) && res.endsWith(footer)) {
            try {
                // Strips the wrapper: for callback( {"openid":"x"} ); the text between the
                // nine-character header and the two-character footer is trimmed and parsed.
                JSONObject j = new JSONObject(res.substring(header.length(), res.length() - footer.length()).trim());
                // The openid is accepted only when client_id equals the same constant later sent
                // as oauth_consumer_key.
                if ("YOUR_QQ_APP_ID".equals(j.optString("client_id", ""))) {
                    this.owner.outerTask.owner.openId = j.optString("openid", "");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(this.owner.outerTask.owner.openId)) {
            // The map still holds access_token, so the second request carries token, openid and
            // consumer key.
            hashMap.put("openid", this.owner.outerTask.owner.openId);
            hashMap.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
            String res2 = AccountStore.fetchUrl("https://graph.qq.com/user/get_user_info", hashMap);
            try {
                JSONObject j2 = new JSONObject(res2);
                this.owner.outerTask.owner.nickName = j2.optString("nickname", "");
                this.owner.outerTask.owner.avatar = j2.optString("figureurl_qq_1", "");
                if (TextUtils.isEmpty(this.owner.outerTask.owner.avatar)) {
                    // Falls back to the second figure URL field when the first is missing or
                    // empty.
                    this.owner.outerTask.owner.avatar = j2.optString("figureurl_qq_2", "");
                }
            } catch (JSONException e12) {
                e12.printStackTrace();
            }
        }
        // Saved and reported even when the profile step failed; createAccountInfo then returns
        // null if any required field is empty.
        this.owner.outerTask.owner.saveAccount();
        this.owner.outerTask.callback.onReceiveValue(this.owner.outerTask.owner.createAccountInfo());
    }
}
