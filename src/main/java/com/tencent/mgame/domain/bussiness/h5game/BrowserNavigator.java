/*
 * Installed as the game SDK's logger by H5GameActivity. Each log call opens BrowserActivity with
 * the passed string as its "extra_url" extra. isEnabled always returns true, so every call goes
 * through.
 */
package com.tencent.mgame.domain.bussiness.h5game;

import android.content.Intent;

import com.tencent.mgame.ui.activity.BrowserActivity;

class BrowserNavigator implements com.tencent.h5game.sdk.host.Logger {
    final H5GameActivity activity;

    BrowserNavigator(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void log(String url) {
        Intent intent = new Intent(this.activity, BrowserActivity.class);
        intent.putExtra("extra_url", url);
        this.activity.startActivity(intent);
    }
}
