package com.tencent.mgame.ui.views;

/**
 * Header row for one group; count is its total gifts, summary a trimmed start time.
 */
public class MainGiftListAdapter$GiftListGameItem {
    public String title;
    public String subtitle;
    public int count;
    public String summary;
    public String icon;
    final MainGiftListAdapter adapter;

    public MainGiftListAdapter$GiftListGameItem(MainGiftListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
