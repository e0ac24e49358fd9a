/*
 * Receives the platform the user picks in the picker dialog built by ShareHelper.showSharePicker,
 * then either reports a cancel or passes every stored share argument on to
 * ShareHelper.shareToPlatform.
 */
package com.tencent.mgame.domain.bussiness.h5game.share;

import android.app.Activity;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;
import com.tencent.h5game.sdk.priv.ItemSelectListener;
import com.tencent.h5game.sdk.priv.MenuItem;

class ShareCallback implements ItemSelectListener {
    final ShareHelper helper;
    final ValueCallback callback;
    final Activity activity;
    final int shareType;
    final String url;
    final String title;
    final String summary;
    final String imageUrl;

    ShareCallback(ShareHelper helper, ValueCallback callback, Activity activity, int shareType, String url, String title, String summary, String imageUrl) {
        this.helper = helper;
        this.callback = callback;
        this.activity = activity;
        this.shareType = shareType;
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    /**
     * A null item ends the flow here with a cancel result. Otherwise the item's type, one of the
     * platform IDs from ShareHelper's list, becomes the channelId, and the callback is answered
     * later by the platform's result.
     */
    @Override
    public void onItemSelected(MenuItem item) {
        // 结果打包
        AppJumpResult result;
        // 未选择，返回取消
        if (item == null) {
            result = AppJumpResult.ofCancel();
            callback.onReceiveValue(result);
        } else {
            helper.shareToPlatform(activity, shareType, url, title, summary, imageUrl, item.getType(), callback);
        }
    }
}
