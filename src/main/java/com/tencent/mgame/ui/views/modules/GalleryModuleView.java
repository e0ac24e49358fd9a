package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.ui.base.PageIndicator;
import com.tencent.mgame.ui.base.ViewPager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.ModuleTitle;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title, a horizontally paged gallery and a page indicator, stacked vertically. Clicks are
 * reported through the presenter given here.
 */
public class GalleryModuleView extends LinearLayout implements IView {
    final static int PAGE_GAP = AndroidResources.dpToPx(-5);
    public static final int HORIZONTAL_INSET = AndroidResources.dpToPx(24);
    private TextView titleView;
    private PageIndicator pageIndicator;
    ViewPager viewPager;
    private GalleryModuleView$GalleryAdapter adapter;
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
        // Clipping is off on the frame, the pager and the pager padding, so neighbouring pages
        // stay drawn inside the side padding.
        cover.setClipChildren(false);

        viewPager = new GalleryModuleView$1(this, getContext());
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        viewPager.e(PAGE_GAP);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        viewPager.d(2);

        // Centre the current page horizontally on the screen
        int padding  = (DeviceUtils.getScreenWidth(context) - GalleryItemView.getTotalWidth())/2;
        // For example, DeviceUtils.getScreenWidth(context) of 1080 and a 600 wide item leave 240 on each side.
        viewPager.setPadding(padding, 0, padding, 0);

        FrameLayout.LayoutParams vpLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                GalleryItemView.getTotalHeight());
        vpLp.gravity = Gravity.CENTER_HORIZONTAL;
        cover.addView(viewPager, vpLp);

        adapter = new GalleryModuleView$GalleryAdapter(this, getContext());
        viewPager.setAdapter(adapter);
        LayoutParams resultLp = new LayoutParams(LayoutParams.MATCH_PARENT, GalleryItemView.getTotalHeight());
        // Margins subtract the item insets so visible content sits 10dp below the title and 8dp
        // above the indicator; a margin goes negative when its inset is larger.
        resultLp.topMargin = AndroidResources.dpToPx(10) - GalleryItemView.getShadowPaddingTop();
        resultLp.bottomMargin = AndroidResources.dpToPx(8) - GalleryItemView.getShadowPaddingBottom();
        addView(cover, resultLp);

        pageIndicator = new PageIndicator(context, AndroidResources.dpToPx(6), AndroidResources.dpToPx(6),
                viewPager);
        addView(pageIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(6)));

        viewPager.setPageTransformer(false, new GalleryModuleView$2(this));
    }

    /**
     * Elements must be QbgGameItem. Only gameId is carried over; openTime keeps its default, and
     * the adapter sorts the copies.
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
}
