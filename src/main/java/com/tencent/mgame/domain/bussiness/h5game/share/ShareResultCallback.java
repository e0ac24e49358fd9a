/*
 * Converts a platform share outcome reported through ResultListener into an AppJumpResult for the
 * H5 game's ValueCallback. When the needed client app is missing, it shows a toast first.
 */
package com.tencent.mgame.domain.bussiness.h5game.share;

import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.h5game.sdk.AppJumpResult;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.login.ResultListener;
import com.tencent.mgame.util.AndroidResources;

class ShareResultCallback implements ResultListener {
    final ShareHelper helper;
    final ValueCallback callback;
    final int shareType;

    /**
     * The shareType stored here is the channelId from ShareHelper.shareToPlatform, so ofSuccess
     * reports the chosen platform ID.
     */
    ShareResultCallback(ShareHelper helper, ValueCallback callback, int shareType) {
        this.helper = helper;
        this.callback = callback;
        this.shareType = shareType;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            AppJumpResult result = AppJumpResult.ofSuccess(shareType);
            callback.onReceiveValue(result);
        }
    }

    @Override
    public void onFailure(int errCode, int subCode, String description) {
        // -3: 未安装对应客户端，按平台提示
        if (errCode == -3) {
            switch (subCode) {
                case 8:
                case 1:
                    AndroidResources.showToast(AndroidResources.getString2(R.string.error_login_no_wx_support), Toast.LENGTH_LONG);
                    break;
                case 4:
                case 3:
                    AndroidResources.showToast(AndroidResources.getString2(R.string.error_login_no_qq_support), Toast.LENGTH_LONG);
                    break;
            }
        }
        if (callback != null) {
            AppJumpResult result;
            // -100: 取消；-99: 平台返回错误，使用其错误码
            if (errCode == -100) {
                result = AppJumpResult.ofCancel();
            } else if (errCode == -99) {
                result = AppJumpResult.ofError(subCode);
            } else {
                result = AppJumpResult.ofError(errCode);
            }

            callback.onReceiveValue(result);
        }
    }
}
