package com.tencent.mgame.domain.model;

/**
 * How a goods item is delivered: RECHARGE is Q币 sent to a QQ number, GOODS is sent by post.
 */
public enum GoodsType {
    GOODS, RECHARGE;

    /**
     * The server's goods type: 1 is RECHARGE, anything else GOODS.
     */
    public static GoodsType valueOf(int type) {
        return type == 1 ? RECHARGE : GOODS;
    }
}
