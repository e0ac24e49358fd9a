package com.tencent.mgame.domain.model;

/**
 * One exchange of the user: the goods and when it was made, in milliseconds since the epoch.
 */
public class PurchaseRecord {
    public String orderId;
    public Goods goods;
    public long time;
    public int status;
}
