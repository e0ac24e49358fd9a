/*
 * Calls requestLayout on the given list view when run, so a layout request can be posted to run
 * later.
 */
package com.tencent.mgame.ui.base;

class HorizontalLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
