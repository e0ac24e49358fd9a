package com.tencent.mgame.ui.activity;

import com.tencent.mgame.domain.data.PreloadListener;

/**
 * Preload outcome for a run the home screen started itself. Without an account the login screen
 * opens; the lists refresh their pages on their own when data arrives, so the other outcomes need
 * nothing here.
 */
class MainNetworkListener implements PreloadListener {
    private final MainActivity activity;

    MainNetworkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNoAccount() {
        activity.startLoginActivity();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onFailed() {
    }
}
