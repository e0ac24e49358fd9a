package com.tencent.mgame.ui.views;

import com.tencent.mgame.MTT.QbgGift;

/**
 * One gift row; gift is the GiftManager entry looked up by id.
 */
public class MainGiftListAdapter$GiftListGiftItem {
    public QbgGift gift;
}
