/*
 * Handles the reply to the encrypted wxAuth request sent by WeixinLogin.authWithCode. A reply with
 * header code 200 fills the owner's tokens, then fetches nickname and avatar from the user-info
 * endpoint with httpGet, saves everything, and posts StopLoadingRunnable to the main thread. Each
 * failure goes to notifyLoginResult with -98 and a message, so the pending login callback hears of
 * it once.
 */
package com.tencent.mgame.domain.bussiness.loading;

import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.mgame.MTT.WXAuthResponse;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WxAuthCallback implements WupCallback {

    WxAuthCallback(WeixinLogin weixinlogin) {
        owner = weixinlogin;
    }

    public void onRequestFailed(WUPRequestBase wuprequestbase) {
        owner.notifyLoginResult(-98, 0, "wxAuth fail");
    }

    public void onResponse(WUPRequestBase wuprequestbase, WUPResponseBase wupresponsebase) {
        if (wuprequestbase == null || wupresponsebase == null) {
            owner.notifyLoginResult(-98, 0, "wxAuth request or response is null");
        } else {
            // Anything other than a WXAuthResponse under "stRsp", or a header code other than
            // 200, is a failure.
            Object obj = wupresponsebase.get("stRsp");
            if (obj instanceof WXAuthResponse) {
                WXAuthResponse wxauthresponse = (WXAuthResponse) obj;
                if (wxauthresponse.header == null || wxauthresponse.header.resultCode != 200) {
                    owner.notifyLoginResult(-98, 0, "wxAuth fail");
                } else {
                    try {
                        owner.accessToken = wxauthresponse.accessToken;
                        owner.openId = wxauthresponse.openId;
                        owner.unionId = wxauthresponse.unionId;
                        owner.refreshToken = wxauthresponse.refreshToken;
                        // The tokens are already copied onto owner when this check runs. savePrefs
                        // is reached only after nickname and avatar are read, so any failure
                        // leaves the stored prefs unchanged.
                        if (TextUtils.isEmpty(owner.accessToken) || TextUtils.isEmpty(owner.openId)) {
                            owner.notifyLoginResult(-98, 0, "empty wx open or accessToken");
                        } else {
                            HashMap hashmap = new HashMap();
                            hashmap.clear();
                            hashmap.put("access_token", owner.accessToken);
                            hashmap.put("openid", owner.openId);
                            hashmap.put("lang", "zh_CN");
                            // If httpGet fails it returns "", and new JSONObject("") throws
                            // JSONException, which lands in the catch with -98 and the parser's
                            // message; a body without nickname or headimgurl fails the same way.
                            String s = WeixinLogin.httpGet(owner.getApiHost() + "/sns/userinfo", hashmap);  //服务器返回个人信息json
                            JSONObject jsonobject = new JSONObject(s);
                            owner.nickName = jsonobject.getString("nickname");
                            owner.avatar = jsonobject.getString("headimgurl");
                            owner.savePrefs();
                            owner.handler.post(new StopLoadingRunnable(this));
                        }
                    } catch (JSONException jsonexception) {
                        owner.notifyLoginResult(-98, 0, jsonexception.getMessage());
                    }
                }
            } else {
                owner.notifyLoginResult(-98, 0, "wxAuth fail");
            }
        }
    }

    public IBinder asBinder() {
        return null;
    }

    /**
     * The login object whose fields this callback writes and whose pending callback it notifies.
     */
    final WeixinLogin owner;
}
