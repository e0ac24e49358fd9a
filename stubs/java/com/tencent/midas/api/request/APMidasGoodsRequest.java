// Stand-in for the pay SDK (com.tencent.midas.api.request): no pay service behind it.
package com.tencent.midas.api.request;

/**
 * A goods purchase: who pays (openId, openKey, session), for which offer and goods token.
 */
public class APMidasGoodsRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String goodsTokenUrl;
    public String acctType;
    public int tokenType;
    public boolean isCanChange;
}
