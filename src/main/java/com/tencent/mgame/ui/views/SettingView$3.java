package com.tencent.mgame.ui.views;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.tencent.mgame.ui.activity.BrowserActivity;

/**
 * Opens the mall URL from queryDuibaMallUrl in BrowserActivity.
 */
class SettingView$3 implements ValueCallback {
    final SettingView settingView;

    SettingView$3(SettingView view) {
        settingView = view;
    }

    public void openUrl(String url) {
        // A null or empty URL opens nothing, and the user gets no feedback.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this.settingView.getContext(), BrowserActivity.class);
            intent.putExtra("extra_url", url);
            this.settingView.getContext().startActivity(intent);
        }
    }

    @Override
    public void onReceiveValue(Object obj) {
        // A non-String value throws here.
        openUrl((String) obj);
    }
}
