/*
 * Carries a share request from ShareManager.showShareDialog through the item picker. It keeps the
 * callback and share arguments, and when an item is chosen, passes them to dispatchShare with the
 * item's id as the channel. A null item reports a cancel result to the callback instead.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;

class ShareResultForwarder implements ItemSelectListener {
    final ShareManager owner;

    final ValueCallback result;
    final Context context;
    final int channel;
    final String target2;
    final String str3;
    final String title;
    final String summary;

    /**
     * Arguments are stored in the order showShareDialog passed them and forwarded unchanged.
     */
    ShareResultForwarder(ShareManager shareManager, ValueCallback result, Context context, int channel, String target2, String str3, String title, String summary) {
        this.owner = shareManager;
        this.result = result;
        this.context = context;
        this.channel = channel;
        this.target2 = target2;
        this.str3 = str3;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public void onItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            this.result.onReceiveValue(AppJumpResult.ofCancel());
        } else {
            this.owner.dispatchShare(this.context, this.channel, this.target2, this.str3, this.title, this.summary, menuItem.id, this.result);
        }
    }
}
