/*
 * Forwards adapter notifications to a HorizontalListView by setting its flags and requesting a
 * redraw and a new layout. A change sets dataChanged, while an invalidation calls reset instead.
 * Both clear notifiedDataEnd and the pressed state.
 */
package com.tencent.mgame.ui.base;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.dataChanged = true;
        listView.notifiedDataEnd = false;
        listView.clearPressedState();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.notifiedDataEnd = false;
        this.listView.clearPressedState();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
