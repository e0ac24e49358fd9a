// Stand-in for the pay SDK (com.tencent.midas.api): no pay service behind it.
package com.tencent.midas.api;

/**
 * Outcome of one pay request: resultCode 0 (paid) with the amount saved, or another code with
 * the inner error code.
 */
public class APMidasResponse {
    public static final int PAYRESULT_ERROR = -1;

    public int resultCode = PAYRESULT_ERROR;
    public int resultInerCode;
    public int realSaveNum;
}
