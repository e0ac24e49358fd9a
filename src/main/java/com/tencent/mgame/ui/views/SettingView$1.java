package com.tencent.mgame.ui.views;

import android.app.Activity;

import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.domain.feature.UpgradeManager;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * Receives the upgrade-check result for the check-update row.
 */
class SettingView$1 implements ValueCallback {
    final SettingView settingView;

    SettingView$1(SettingView view) {
        settingView = view;
    }

    public void onUpgradeChecked(UpgradeRsp value) {
        // If the context is not an Activity, the spinner is left on and no dialog is shown.
        if (this.settingView.getContext() instanceof Activity) {
            this.settingView.setItemLoading(1003, false);
            UpgradeManager.showUpgradeDialog((Activity) this.settingView.getContext(), value);
        }
    }

    @Override
    public void onReceiveValue(Object obj) {
        // Any non-UpgradeRsp value throws here; null is passed on unchanged.
        onUpgradeChecked((UpgradeRsp) obj);
    }
}
