// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): nothing remote behind it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the app's handle on WeChat.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
