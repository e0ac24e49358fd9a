/*
 * Shares a link through the Tencent SDK and reports the outcome to a ShareCallback. It first needs
 * an SDK instance and the com.tencent.mobileqq package, and fails with -98 or -3 when either is
 * missing. Type 3 goes to shareToQzone with the image in a list; every other type goes to
 * shareToQQ with a single image URL. QqShareListener turns the SDK result into ShareCallback
 * calls.
 */
package com.tencent.mgame.qqsupport;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mgame.R;
import com.tencent.mgame.share.ShareCallback;
import com.tencent.mgame.share.ShareTarget;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareManager implements ShareTarget {
    private static QqShareManager instance;
    private Context context;

    public QqShareManager(Context context) {
        this.context = context;
    }

    /**
     * Creates one shared instance lazily under the class lock; the context from the first call is
     * kept and later contexts are ignored.
     */
    public static synchronized QqShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new QqShareManager(context);
        }
        return instance;
    }

    public void shareToQq(Activity activity, int i, String str, String str2, String str3, String str4, int i2, ShareCallback shareCallback) {
        Bundle bundle = new Bundle();
        // A new SDK instance is created for each share from the stored context and the app id
        // string.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
        if (tencent == null) {
            shareCallback.onFailure(-98, 0, "tencent instance is null");
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that becomes
            // failure -3 with the requested type, which ShareResultListener turns into a
            // missing-app toast.
            packageManager.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            shareCallback.onFailure(-3, i2, "");
            return;
        }
        IUiListener qqShareListener = new QqShareListener(this, shareCallback);
        // Both branches use the arguments the same way: str is the target URL, str2 the image URL,
        // str3 the title and str4 the summary.
        if (i2 == 3) {
            bundle.putInt("req_type", 1);
            // The app name is the app_name resource followed directly by the app id string.
            bundle.putString("appName", this.context.getString(R.string.app_name) + "YOUR_QQ_APP_ID");
            bundle.putString("title", str3);
            bundle.putString("summary", str4);
            bundle.putString("targetUrl", str);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(str2);
            // The Qzone request takes its image as a string list, while the request below takes a
            // single string under the same key.
            bundle.putStringArrayList("imageUrl", arrayList);
            tencent.shareToQzone(activity, bundle, qqShareListener);
            return;
        }
        bundle.putInt("req_type", 1);
        bundle.putString("appName", this.context.getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        bundle.putString("title", str3);
        bundle.putString("summary", str4);
        bundle.putString("targetUrl", str);
        bundle.putString("imageUrl", str2);
        tencent.shareToQQ(activity, bundle, qqShareListener);
    }
}
