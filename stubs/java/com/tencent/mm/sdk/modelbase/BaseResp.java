// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase): nothing remote behind it.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * WeChat's answer to a request: errCode 0 is success, -2 a user cancel. It travels to the app in
 * the extras of an intent (toBundle / fromBundle).
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** Which request this answers; the intent carries it so the right answer class is built. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
    }
}
