package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.views.base.IView;

import java.util.List;

/**
 * 礼包页的ListView
 */
public class MainGiftListView extends FrameLayout implements IView {
    /**
     * Field initializers run after super(context), so getContext() is already valid here.
     */
    private ListView listView = new ListView(getContext());
    private MainGiftListAdapter adapter = new MainGiftListAdapter(getContext());

    public MainGiftListView(Context context) {
        super(context);

        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        // The bottom padding of bar height plus 16dp, together with clipToPadding false, lets the
        // last rows scroll clear of the bottom tab bar.
        listView.setPadding(0, 0, 0, MainTabView.TAB_HEIGHT + AndroidResources.dpToPx(16));
        listView.setClipToPadding(false);
        addView(listView);
    }

    /**
     * Both lists go straight to the adapter, which builds the rows.
     */
    public void update(List promoGroups, List bonusGroups) {
        adapter.setData(promoGroups, bonusGroups);
    }

    @Override
    public View asView() {
        return this;
    }
}
