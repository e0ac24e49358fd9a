// Stand-in for the pay SDK (com.tencent.midas.api): no pay service behind it.
package com.tencent.midas.api;

/**
 * Where a pay request reports back.
 */
public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
