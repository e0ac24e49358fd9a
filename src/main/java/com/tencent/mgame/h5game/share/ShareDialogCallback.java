/*
 * Receives the user's pick from the share action sheet and forwards it to
 * ShareBridge.shareToPlatform, using the option's id as the target type and the share arguments
 * captured when the dialog was built.
 */
package com.tencent.mgame.h5game.share;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.PayResult;
import com.tencent.mgame.ui.OptionChooser;
import com.tencent.mgame.ui.Option;

class ShareDialogCallback implements OptionChooser {
    final ShareBridge outer;
    final ValueCallback callback;
    final Activity activity;
    final int requestType;
    final String url;
    final String imageUrl;
    final String title;
    final String summary;

    ShareDialogCallback(ShareBridge outer, ValueCallback callback, Activity activity, int requestType, String url, String imageUrl, String title, String summary) {
        this.outer = outer;
        this.callback = callback;
        this.activity = activity;
        this.requestType = requestType;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public void onItemSelected(Option option) {
        // A null option is treated as backing out and answered as cancelled, so the caller still
        // gets a result.
        if (option == null) {
            callback.onReceiveValue(PayResult.cancelled());
        } else {
            outer.shareToPlatform(activity, requestType, url, imageUrl, title, summary, option.getId(), callback);
        }
    }
}
