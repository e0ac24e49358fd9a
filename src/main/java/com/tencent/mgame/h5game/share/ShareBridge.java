/*
 * Connects an H5 game SDK's share and page requests to the host app: it opens the main activity,
 * opens URLs in the app or in a browser, and runs share requests. A share request with a positive
 * target type goes straight to ShareManager. Otherwise an action sheet offers the SHARE_TYPES
 * targets, and the chosen option comes back into shareToPlatform through ShareDialogCallback. The
 * caller's ValueCallback receives outcomes as PayResult values from ShareResultListener, from the
 * dialog's cancel listener, or from the early exits in this class.
 */
package com.tencent.mgame.h5game.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.common.utils.AppUtils;
import com.tencent.common.utils.UrlOpener;
import com.tencent.common.utils.UrlUtils;
import com.tencent.h5game.sdk.PayResult;
import com.tencent.h5game.sdk.host.HostPageHandler;
import com.tencent.h5game.sdk.host.HostShareHandler;
import com.tencent.mgame.MainActivity;
import com.tencent.mgame.R;
import com.tencent.mgame.share.ShareManager;
import com.tencent.mgame.ui.ActionSheetDialog;
import com.tencent.mgame.ui.Option;

import java.util.ArrayList;

public class ShareBridge implements HostShareHandler, HostPageHandler {
    public static final String TAG = ShareBridge.class.getSimpleName();

    // Share targets in the order they are offered in the dialog
    private static final int[] SHARE_TYPES = {4, 1, 8, 3};

    /**
     * Holds the application context rather than the caller's, so the bridge does not keep a
     * reference to the activity that created it.
     */
    private Context context;

    public ShareBridge(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void openMainTab(int i, String str) {
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.addFlags(4194304);
        intent.addFlags(268435456);
        intent.putExtra("com.tencent.mgame.MainActivity.EXTRA_TAB_TYPE", 3);
        this.context.startActivity(intent);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean openUrl(String str) {
        // Starts true and flips to false only when the browser fallback throws, so a successful
        // internal open and a browser launch both return true.
        boolean z = true;
        // Fall back to the system browser when the URL cannot be opened internally
        if (!AppUtils.canOpenInternally(this.context) || !UrlOpener.open(this.context, str, "MGAME")) {
            try {
                // The BROWSABLE category limits handlers to browser-capable apps; any failure,
                // including no matching activity, is caught and reported as false.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(str));
                intent.addFlags(268435456);
                this.context.startActivity(intent);
            } catch (Throwable th) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public void share(Context context, int i, String str, String str2, String str3, String str4, int i2, ValueCallback valueCallback) {
        // A share needs an Activity to host the dialog or the platform SDK, so with any other
        // context the request is answered as cancelled at once.
        if (context == null || !(context instanceof Activity)) {
            valueCallback.onReceiveValue(PayResult.cancelled());
            return;
        }
        Activity activity = (Activity) context;
        // When the share URL has no ch query parameter, ch=001203 is added through
        // UrlUtils.addQuery; a URL that already carries ch keeps its own value.
        String queryParameter = Uri.parse(str).getQueryParameter("ch");
        if (!TextUtils.isEmpty("001203") && TextUtils.isEmpty(queryParameter)) {
            str = UrlUtils.addQuery(str, "ch=001203");
        }
        // A target type of zero or below leaves the choice to the user, so the dialog is shown; a
        // positive type, e.g. 3, shares to that platform directly.
        if (i2 == 0 || i2 < 0) {
            showShareDialog(activity, i, str, str2, str3, str4, valueCallback);
        } else {
            shareToPlatform(activity, i, str, str2, str3, str4, i2, valueCallback);
        }
    }

    public void shareToPlatform(Activity activity, int i, String str, String str2, String str3, String str4, int i2, ValueCallback valueCallback) {
        // ShareResultListener turns the platform's ShareCallback result into a PayResult for
        // valueCallback and tags a success with i2.
        ShareManager.getInstance(this.context).share(activity, i, str, str2, str3, str4, i2, new ShareResultListener(this, valueCallback, i2));
    }

    public void showShareDialog(Activity activity, int i, String str, String str2, String str3, String str4, ValueCallback valueCallback) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
        ArrayList<Option> arrayList = new ArrayList<>();
        for (int type : SHARE_TYPES) {
            switch (type) {
                case 1:
                    arrayList.add(new Option(type, "微信好友", R.drawable.share_btn_wechat));
                    break;
                case 3:
                    arrayList.add(new Option(type, "QQ空间", R.drawable.share_btn_qzone));
                    break;
                case 4:
                    arrayList.add(new Option(type, "QQ好友", R.drawable.share_btn_qq));
                    break;
                case 8:
                    arrayList.add(new Option(type, "微信朋友圈", R.drawable.share_btn_timeline));
                    break;
                default:
                    break;
            }
        }
        // Reached only if no SHARE_TYPES value matched a case; the caller then gets failed(-100).
        if (arrayList.isEmpty()) {
            valueCallback.onReceiveValue(PayResult.failed(-100));
            return;
        }
        // The dialog callback carries every share argument, so a pick can call shareToPlatform
        // with the option's id; the cancel listener covers a dismissal without a pick.
        actionSheetDialog.populate(arrayList, new ShareDialogCallback(this, valueCallback, activity, i, str, str2, str3, str4));
        actionSheetDialog.setOnCancelListener(new ShareDialogCancelListener(this, valueCallback));
        actionSheetDialog.show();
    }
}
