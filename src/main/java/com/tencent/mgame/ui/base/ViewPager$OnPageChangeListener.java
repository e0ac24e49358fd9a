package com.tencent.mgame.ui.base;

/**
 * Page events of a ViewPager. onPageScrollStateChanged gets the new and the previous scroll state
 * (ViewPager.SCROLL_STATE_*).
 */
public interface ViewPager$OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state, int previousState);
}
