/*
 * Turns a platform share outcome from ShareCallback into a PayResult for the H5 caller's
 * ValueCallback. When the app needed for the platform is missing, it shows a toast first.
 */
package com.tencent.mgame.h5game.share;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;
import com.tencent.mgame.R;
import com.tencent.mgame.share.ShareCallback;
import com.tencent.mgame.util.ResourceUtils;

class ShareResultListener implements ShareCallback {
    final ShareBridge outer;
    final ValueCallback callback;
    final int requestType;

    ShareResultListener(ShareBridge outer, ValueCallback callback, int requestType) {
        this.outer = outer;
        this.callback = callback;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess() {
        // A success is reported with the requested platform type, so the caller can tell where the
        // content went.
        if (callback != null) {
            callback.onReceiveValue(PayResult.succeeded(requestType));
        }
    }

    @Override
    public void onFailure(int code, int platform, String message) {
        // -3: the app needed for the chosen platform is not installed
        if (code == -3) {
            // Types 1 and 8 share the error_login_no_wx_support message and types 3 and 4 the
            // error_login_no_qq_support one; any other type gets no toast but still reaches the
            // callback.
            switch (platform) {
                case 1:
                case 8:
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.error_login_no_wx_support), 1);
                    break;
                case 3:
                case 4:
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.error_login_no_qq_support), 1);
                    break;
            }
        }
        if (callback != null) {
            // -100 maps to cancelled. For -99 the platform argument becomes the failure code,
            // because QqShareListener passes the SDK error code in that slot. Any other code, e.g.
            // -3, is reported as failed(-3).
            if (code == -100) {
                callback.onReceiveValue(PayResult.cancelled());
            } else if (code == -99) {
                callback.onReceiveValue(PayResult.failed(platform));
            } else {
                callback.onReceiveValue(PayResult.failed(code));
            }
        }
    }
}
