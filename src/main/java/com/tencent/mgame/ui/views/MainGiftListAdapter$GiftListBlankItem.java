package com.tencent.mgame.ui.views;

/**
 * Spacer row between groups; holds nothing but the owning adapter.
 */
public class MainGiftListAdapter$GiftListBlankItem {
    final MainGiftListAdapter adapter;

    public MainGiftListAdapter$GiftListBlankItem(MainGiftListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
