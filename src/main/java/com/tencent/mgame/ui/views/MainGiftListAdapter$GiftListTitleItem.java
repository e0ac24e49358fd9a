package com.tencent.mgame.ui.views;

/**
 * Section header row; text is the label shown above that section.
 */
public class MainGiftListAdapter$GiftListTitleItem {
    public String text;
    final MainGiftListAdapter adapter;

    public MainGiftListAdapter$GiftListTitleItem(MainGiftListAdapter adapter, String text) {
        super();
        this.adapter = adapter;
        this.text = text;
    }
}
