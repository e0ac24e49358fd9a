package com.tencent.mgame.ui.views;

import com.tencent.mgame.MTT.QbgGiftGroup;

/**
 * Row shown for groups with more than two gifts; keeps the full group.
 */
public class MainGiftListAdapter$GiftListMoreItem {
    public QbgGiftGroup group;
    final MainGiftListAdapter adapter;

    public MainGiftListAdapter$GiftListMoreItem(MainGiftListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
