package com.tencent.mgame.domain.model;

/**
 * One goods item of the coin mall, as the goods list reports it. A totalCount below 0 means the
 * stock has no limit.
 */
public class Goods {
    public String id;
    public GoodsType type;
    public String title;
    public String iconUrl;
    public String desc;
    public String intro;
    public int totalCount;
    public int soldCount;
    public int price;
}
