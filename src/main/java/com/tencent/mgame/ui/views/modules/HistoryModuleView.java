package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.ui.base.HorizontalListView;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MainListAdapter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled horizontal list of LatestAppInfo entries with a fading mask over its right edge.
 */
public class HistoryModuleView extends LinearLayout implements IView {

    private MainListAdapter.TitleContainer titleContainer;

    private Presenter presenter;

    private FrameLayout contentFrame;

    private HorizontalListView listView;

    private HistoryModuleView$HistoryAdapter adapter;

    private ImageView maskView;

    public HistoryModuleView(Context context, Presenter presenter) {
        super(context);
        this.presenter = presenter;
        setOrientation(VERTICAL);

        titleContainer = new MainListAdapter.TitleContainer(getContext());
        addView(titleContainer);

        contentFrame = new FrameLayout(getContext());
        addView(contentFrame);

        listView = new HorizontalListView(getContext(), null);
        listView.c(0);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.a(0.05f);

        // Clicks reach the presenter the adapter stores as each item view's tag.
        listView.setOnItemClickListener(new HistoryModuleView$1(this));
        adapter = new HistoryModuleView$HistoryAdapter(context);
        listView.a(adapter);
        listView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                HistoryModuleView$HistoryItemView.ITEM_HEIGHT));
        contentFrame.addView(listView);

        // Fading mask over the right edge of the list
        maskView = new ImageView(getContext());
        maskView.setBackgroundDrawable(AndroidResources.getDrawable2(R.drawable.history_mask));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AndroidResources.dpToPx(32),
                HistoryModuleView$HistoryItemView.ITEM_HEIGHT);
        lp.gravity = Gravity.RIGHT;

        // Added after the list, so the FrameLayout draws the 32dp mask on top of it.
        contentFrame.addView(maskView, lp);
    }

    /**
     * Fresh copies with appId and openTime, so later reassignments on the caller's items don't
     * reach the list. An empty list leaves the previous items shown.
     */
    public void bind(String title, List appInfos) {
        titleContainer.setTitle(title);

        List<LatestAppInfo> copyAppInfos = new ArrayList<>();
        for (int i = 0; i < appInfos.size(); i++) {
            LatestAppInfo copyInfo = new LatestAppInfo();
            copyInfo.appId = ((LatestAppInfo) appInfos.get(i)).appId;
            copyInfo.openTime = ((LatestAppInfo) appInfos.get(i)).openTime;
            copyAppInfos.add(copyInfo);
        }

        adapter.setItems(copyAppInfos);
    }

    @Override
    public View asView() {
        return this;
    }
}
