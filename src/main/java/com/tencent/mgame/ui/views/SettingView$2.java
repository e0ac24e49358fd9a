package com.tencent.mgame.ui.views;

import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.AppJumpResult;

/**
 * Share callback; the jump result is received but not acted on.
 */
class SettingView$2 implements ValueCallback {
    final SettingView settingView;

    SettingView$2(SettingView view) {
        settingView = view;
    }

    public void handleResult(AppJumpResult value) {
    }

    @Override
    public void onReceiveValue(Object obj) {
        // A null value passes the cast; any other type throws.
        handleResult((AppJumpResult) obj);
    }
}
