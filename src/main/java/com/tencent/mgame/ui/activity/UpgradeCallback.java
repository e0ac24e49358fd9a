package com.tencent.mgame.ui.activity;

import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.domain.feature.UpgradeManager;

/**
 * Result of the silent upgrade check of the home screen: an answer with a notice (noticeType not
 * 0) shows the upgrade dialog while the screen is still open; "no upgrade" stays silent.
 */
class UpgradeCallback implements ValueCallback {
    private final MainActivity activity;

    UpgradeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        if (value instanceof UpgradeRsp && ((UpgradeRsp) value).noticeType != 0 && !activity.isFinishing() && !activity.destoryed()) {
            UpgradeManager.showUpgradeDialog(activity, (UpgradeRsp) value);
        }
    }
}
