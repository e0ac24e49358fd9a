/*
 * Receives the upgrade-check reply and passes an UpgradeRsp to the ValueCallback, or null on
 * request failure or when the response is absent.
 */
package com.tencent.mgame.domain.feature;

import android.os.IBinder;
import android.webkit.ValueCallback;

import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;
import com.tencent.x5gamesdk.common.wup.WupCallback;

class UpgradeCallback implements WupCallback {

    UpgradeCallback(UpgradeManager owner, ValueCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onRequestFailed(WUPRequestBase requestBase) {
        callback.onReceiveValue(null);
    }

    /**
     * Only a response whose noticeType is not 0 is saved as owner.latestRsp, before the callback
     * runs. A noticeType of 0 is still delivered but leaves latestRsp unchanged.
     */
    public void onResponse(WUPRequestBase requestBase, WUPResponseBase responseBase) {
        UpgradeRsp upgradeRsp = (UpgradeRsp) responseBase.get("upgradeRsp");
        if (upgradeRsp == null) {
            callback.onReceiveValue(null);
        } else if (upgradeRsp.noticeType == 0) {
            callback.onReceiveValue(upgradeRsp);
        } else {
            owner.latestRsp = upgradeRsp;
            callback.onReceiveValue(upgradeRsp);
        }
    }

    public IBinder asBinder() {
        return null;
    }

    final UpgradeManager owner;
    final ValueCallback callback;

}
