package com.tencent.mgame.ui.views;

import android.widget.Toast;

import com.tencent.mgame.domain.feature.ConfigListener;

/**
 * Completion listener for the clear-cache row.
 */
class SettingView$4 implements ConfigListener {
    final SettingView settingView;

    SettingView$4(SettingView view) {
        settingView = view;
    }

    @Override
    public void onConfigLoaded(String key) {
        // setItemLoading posts its change, so the row updates on the UI thread.
        this.settingView.setItemLoading(1008, false);
        // key is the size that was cleared, e.g. "1.50KB".
        Toast.makeText(this.settingView.getContext(), "缓存已成功清理 " + key, Toast.LENGTH_SHORT).show();
    }
}
