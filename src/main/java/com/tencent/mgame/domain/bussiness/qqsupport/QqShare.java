/*
 * Shares a link to QQ friends or to Qzone through the Tencent open SDK and reports the outcome to
 * a ResultListener. shareToQq first checks that the SDK instance exists and that the mobile QQ
 * package is installed, then builds the share Bundle. QqShareListener turns the SDK's answers into
 * ResultListener calls.
 */
package com.tencent.mgame.domain.bussiness.qqsupport;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.login.AccountLogin;
import com.tencent.mgame.domain.bussiness.login.ResultListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare implements AccountLogin {

    private Context context;
    private static QqShare instance = null;

    public QqShare(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument, and the first context is kept.
     */
    public synchronized static QqShare getInstance(Context context) {
        if (instance == null) {
            instance = new QqShare(context);
        }
        return instance;
    }


    public void shareToQq(Activity activity, int shareType, String appUrl, String thumbUrl, String title, String desc, int accountType, ResultListener mlistener) {

        Bundle params = new Bundle();
        String appId = "YOUR_QQ_APP_ID";
        Tencent tencent = Tencent.createInstance(appId, context);
        // 实例创建失败
        if (tencent == null) {
            mlistener.onFailure(-98, 0, "tencent instance is null");
            return;
        }
        //检车手机QQ是否安装
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            //检测不到QQ 调用失败
            mlistener.onFailure(-3, accountType, "");
            return;
        }
        IUiListener qqListener = new QqShareListener(this, mlistener);
        // Type 3, the Qzone entry in ShareHelper's list, sends the image as a one-element URL
        // list. Every other type goes to shareToQQ with a single imageUrl string.
        if (accountType == 3) {
            params.putInt("req_type", 1);
            // appName is the app's name with the app ID appended directly.
            params.putString("appName", context.getString(R.string.app_name) + appId);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", appUrl);
            ArrayList<String> imageUrlList = new ArrayList<String>();
            imageUrlList.add(thumbUrl);
            params.putStringArrayList("imageUrl", imageUrlList);
            tencent.shareToQzone(activity, params, qqListener);
        } else {
            params.putInt("req_type", 1);
            params.putString("appName", context.getString(R.string.app_name) + appId);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("targetUrl", appUrl);
            params.putString("imageUrl", thumbUrl);
            tencent.shareToQQ(activity, params, qqListener);
        }

    }
}
