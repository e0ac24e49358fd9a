// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): nothing remote behind it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives what WeChat sends back to the app.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
