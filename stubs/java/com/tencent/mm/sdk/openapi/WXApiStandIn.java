// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): nothing remote behind it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * WeChat seen from the app. A request is sent only when the WeChat app is installed, and it
 * goes nowhere from here; WeChat's answer comes back as an intent to the app's WXEntryActivity
 * whose extras hold a BaseResp (BaseResp.toBundle), and handleIntent hands it to the handler.
 */
class WXApiStandIn implements IWXAPI {

    private final Context context;

    private String registeredAppId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.registeredAppId = appId;
    }

    private boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return appId != null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        return req != null && registeredAppId != null && isWXAppInstalled();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || handler == null) {
            return false;
        }
        BaseResp resp;
        switch (extras.getInt("_wxapi_command_type", 0)) {
            case SendAuth.TYPE:
                resp = new SendAuth.Resp();
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
