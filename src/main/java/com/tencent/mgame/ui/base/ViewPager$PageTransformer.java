package com.tencent.mgame.ui.base;

import android.view.View;

/**
 * Called for every page as the pager scrolls. position is the page's left edge relative to the
 * scroll position, in units of the page width (ViewPager.d()).
 */
public interface ViewPager$PageTransformer {
    void transformPage(View page, float position);
}
