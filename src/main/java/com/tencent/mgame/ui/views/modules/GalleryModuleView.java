/*
 * Builds a vertical module of a title, a horizontally paged gallery and a dot page indicator tied
 * to that pager. bind turns the incoming QbgGameItem list into LatestAppInfo entries holding only
 * the game id and hands them to GalleryAdapter, which sorts them and asks the pager to refresh.
 * For each page the adapter looks up the GameDetailInfo, builds the page through a
 * GalleryItemPresenter and sets its starting scale. ScalePageTransformer then rescales pages as
 * they scroll, and a page click reports that game's app id through the presenter passed to the
 * constructor.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.base.PageIndicator;
import com.tencent.mgame.ui.base.PagerAdapter;
import com.tencent.mgame.ui.base.ViewPager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.presenters.modules.GalleryItemPresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.ModuleTitle;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryModuleView extends LinearLayout implements IView {
    /**
     * Negative page margin, so neighbouring pages sit 5dp closer than their own width would place
     * them; the transformer also folds this value into its position bounds and page-step size.
     */
    final static int PAGE_GAP = AndroidResources.dpToPx(-5);
    public static final int HORIZONTAL_INSET = AndroidResources.dpToPx(24);
    private TextView titleView;
    private PageIndicator pageIndicator;
    ViewPager viewPager;
    private GalleryAdapter adapter;
    Presenter presenter;

    public GalleryModuleView(Context context, Presenter presenter) {
        super(context);
        this.presenter = presenter;

        setOrientation(VERTICAL);

        ModuleTitle moduleTitle = new ModuleTitle(context);
        LayoutParams moduleTitleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView = moduleTitle.getTitleView();
        moduleTitleLp.topMargin = AndroidResources.dpToPx(18);
        addView(moduleTitle, moduleTitleLp);

        FrameLayout cover = new FrameLayout(getContext());
        // Clipping is turned off on the cover and on the pager (clipChildren and clipToPadding) so
        // that neighbouring pages lying in the pager's side padding stay visible.
        cover.setClipChildren(false);

        viewPager = new NoChildScrollPager(this, getContext());
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        viewPager.setPageMargin(PAGE_GAP);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.setOffscreenPageLimit(2);

        // Centre the current page horizontally on the screen
        int padding  = (DeviceUtils.getScreenWidth(context) - GalleryItemView.getTotalWidth())/2;
        // For example, DeviceUtils.getScreenWidth(context) of 1080 and a 600 wide item leave 240 on each side.
        viewPager.setPadding(padding, 0, padding, 0);

        FrameLayout.LayoutParams vpLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                GalleryItemView.getTotalHeight());
        vpLp.gravity = Gravity.CENTER_HORIZONTAL;
        cover.addView(viewPager, vpLp);

        adapter = new GalleryAdapter(this, getContext());
        viewPager.setAdapter(adapter);
        LayoutParams resultLp = new LayoutParams(LayoutParams.MATCH_PARENT, GalleryItemView.getTotalHeight());
        // Subtracting the item's shadow padding from the 10dp top and 8dp bottom gaps measures
        // those gaps from inside the shadow; if the shadow padding is larger than the gap, the
        // margin becomes negative.
        resultLp.topMargin = AndroidResources.dpToPx(10) - GalleryItemView.getShadowPaddingTop();
        resultLp.bottomMargin = AndroidResources.dpToPx(8) - GalleryItemView.getShadowPaddingBottom();
        addView(cover, resultLp);

        pageIndicator = new PageIndicator(context, AndroidResources.dpToPx(6), AndroidResources.dpToPx(6),
                viewPager);
        addView(pageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(6)));

        // The transformer reads owner.viewPager on every call, and that field is already assigned
        // above.
        viewPager.setPageTransformer(false, new ScalePageTransformer(this));
    }

    /**
     * Each element must be a QbgGameItem, or the cast throws. Each one becomes a LatestAppInfo
     * holding only gameId as appId, so openTime keeps its default when the adapter later passes it
     * to GalleryItemPresenter. An empty list empties the pager.
     */
    public void bind(String title, List list) {
        titleView.setText(title);
        List<LatestAppInfo> items = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            LatestAppInfo item = new LatestAppInfo();
            item.appId = ((QbgGameItem)list.get(i)).gameId;
            items.add(item);
        }
        adapter.setItems(items);
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Pager whose canChildScroll answers false for every dx and dy.
     */
    static class NoChildScrollPager extends ViewPager {
        final GalleryModuleView owner;

        NoChildScrollPager(GalleryModuleView owner, Context context) {
            super(context);
            this.owner = owner;
        }

        @Override
        protected boolean canChildScroll(float dx, float dy) {
            return false;
        }
    }

    static class ScalePageTransformer implements ViewPager.PageTransformer {
        final GalleryModuleView owner;

        ScalePageTransformer(GalleryModuleView owner) {
            this.owner = owner;
        }

        // Shrinks pages the further they are from the centred position
        @Override
        public void transformPage(View page, float position) {
            // Pages that have not been measured yet are skipped, so they keep the 0.85 or 1.0
            // scale given in instantiateItem.
            if(page.getMeasuredHeight() != 0 && page.getMeasuredWidth() != 0) {
                // maxPosition and minPosition are the right and left limits, in client-width
                // units, beyond which a page keeps whatever scale it last had; because PAGE_GAP is
                // negative, both limits move inward.
                float maxPosition = (float)(this.owner.viewPager.getWidth() - this.owner.viewPager.getPaddingRight() + GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.getClientWidth();
                float minPosition = (float)(this.owner.viewPager.getPaddingLeft() - this.owner.viewPager.getClientWidth() - GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.getClientWidth();
                // Bounds and position share one unit, viewPager.getClientWidth(); goalPosition is where scale reaches
                // 1.
                float goalPosition = (float)this.owner.viewPager.getPaddingLeft() / (float)this.owner.viewPager.getClientWidth();
                // realLeft is one page step (client width plus PAGE_GAP) in the same unit.
                // Example: a client width of 600, PAGE_GAP of -15 and left padding of 240 give
                // goalPosition 0.4 and realLeft 0.975, so a page at 1.375 or at -0.575 is exactly
                // one step away and scales to 1 - 0.15 = 0.85, while a page at 0.4 stays at 1.
                float realLeft = (float)(this.owner.viewPager.getClientWidth() + GalleryModuleView.PAGE_GAP) / (float)this.owner.viewPager.getClientWidth();
                // Both bounds are inclusive.
                if(!(position < minPosition) && !(position > maxPosition)) {
                    float distance = position - goalPosition;
                    float scale = 1.0F;
                    // Both branches shrink by 0.15 per page step; the second uses the negative
                    // distance, so the scale is symmetric around goalPosition.
                    if(position > goalPosition) {
                        scale = 1.0F - 0.14999998F * distance / realLeft;
                    } else if(position < goalPosition) {
                        scale = 1.0F + 0.14999998F * distance / realLeft;
                    }

                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }

        }
    }

    public static class GalleryAdapter extends PagerAdapter {
        /**
         * Holds LatestAppInfo elements in their sorted order; getCount and instantiateItem both
         * index into this list.
         */
        private List items = new ArrayList();
        final GalleryModuleView owner;

        public GalleryAdapter(GalleryModuleView owner, Context context) {
            super();
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem added to the container for this position.
            container.removeView((View)object);
        }

        /**
         * The list is cleared before copying, so a null argument leaves the adapter empty and then
         * addAll throws. Sorting uses the elements' own compareTo, so pages follow LatestAppInfo's
         * ordering rather than the order bind received.
         */
        public void setItems(List items) {
            this.items.clear();
            this.items.addAll(items);
            Collections.sort(this.items);
            this.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LatestAppInfo item = (LatestAppInfo)this.items.get(position);
            View view;
            if(item == null) {
                view = null;
            } else {
                GameDetailInfo detailInfo = GameDetailManager.getInstance(this.owner.getContext()).getDetail(item.appId);
                if(detailInfo == null) {
                    view = null;
                } else {
                    // openTime comes from the stored LatestAppInfo, and items built by bind carry
                    // only appId.
                    GalleryItemPresenter galleryItemPresenter = new GalleryItemPresenter(this.owner.getContext(), item.openTime);
                    galleryItemPresenter.bindData(detailInfo);
                    view = galleryItemPresenter.getView();
                    container.addView(view);
                    // Only the viewPager.getCurrentItem() position starts at full size; others start at 0.85, the
                    // transformer's scale one step away.
                    if(position != this.owner.viewPager.getCurrentItem()) {
                        view.setScaleX(0.85F);
                        view.setScaleY(0.85F);
                    } else {
                        view.setScaleX(1.0F);
                        view.setScaleY(1.0F);
                    }

                    // Each page gets its own listener that holds the detail the page was built
                    // from.
                    view.setOnClickListener(new PageClickListener(this, detailInfo));
                }
            }

            return view;
        }

        /**
         * Routes a page click to the module's presenter with the clicked detail's app id.
         */
        static class PageClickListener implements View.OnClickListener {
            final GalleryAdapter adapter;
            final GameDetailInfo item;

            PageClickListener(GalleryAdapter adapter, GameDetailInfo item) {
                this.adapter = adapter;
                this.item = item;
            }

            @Override
            public void onClick(View view) {
                this.adapter.owner.presenter.reportEvent(this.item.getAppId());
            }
        }
    }
}
