/*
 * Singleton that routes a login request by platform code j: 8 or 1 go to WeixinLogin and 4 or 3 go
 * to QqShare, each receiving all arguments unchanged.
 */
package com.tencent.mgame.domain.bussiness.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.mgame.domain.bussiness.loading.WeixinLogin;
import com.tencent.mgame.domain.bussiness.qqsupport.QqShare;

public class LoginManager {

    private LoginManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized LoginManager getInstance(Context context) {  //单例模式
        if (instance == null)
            instance = new LoginManager(context);
        return instance;
    }

    public void login(Activity activity, int i, String s, //按平台类型分发到微信或QQ
                      String s1, String s2, String s3, int j,
                      ResultListener resultlistener) {
        // A provider that cannot be obtained fails with -98 and a message; any other j fails with
        // -4, with j as the detail.
        if (j == 8 || j == 1) {
            WeixinLogin weixinlogin = WeixinLogin.getOrCreate(appContext);
            if (weixinlogin == null) {
                resultlistener.onFailure(-98, 0, "WXAPI is null");
            } else {
                weixinlogin.loginAsync(activity, i, s, s1, s2, s3, j, resultlistener);
            }
        } else if (j == 4 || j == 3) {
            QqShare qqshare = QqShare.getInstance(appContext);
            if (qqshare == null) {
                resultlistener.onFailure(-98, 0, "QCAPI is null");
            } else {
                qqshare.shareToQq(activity, i, s, s1, s2, s3, j, resultlistener);
            }
        } else {
            resultlistener.onFailure(-4, j, "");
        }
    }

    private static LoginManager instance = null;
    private Context appContext;

}
