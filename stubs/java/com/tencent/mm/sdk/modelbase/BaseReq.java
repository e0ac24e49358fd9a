// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase): nothing remote behind it.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app sends to WeChat; transaction ties the answer to it.
 */
public abstract class BaseReq {
    public String transaction;
}
