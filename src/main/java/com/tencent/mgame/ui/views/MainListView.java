/*
 * Hosts a ListView backed by MainListAdapter inside a FrameLayout and forwards data and attach
 * listeners to that inner list.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.mgame.ui.views.base.IView;

import java.util.List;

import static com.tencent.mgame.util.AndroidResources.dpToPx;

/**
 * MainListView is a listview backed by MainListAdapter
 */
public class MainListView extends FrameLayout implements IView {

	private MainListAdapter	adapter;
	private ListView		listView;

	public MainListView(Context context, int pageType, SearchViewCreator creator) {
		super(context);
		listView = new ListView(context);
		adapter = new MainListAdapter(context, pageType, creator);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setVerticalScrollBarEnabled(false);
		// The bottom padding is the tab height plus 16dp, and clipping to padding is off. Together
		// these let the last rows scroll clear of the tab bar while content still draws behind it.
		listView.setPadding(0, 0, 0, MainTabView.TAB_HEIGHT + dpToPx(16));
		listView.setClipToPadding(false);
		addView(listView);
	}

	public void setData(List rawItems) {
		adapter.setData(rawItems);
	}

	@Override
	public View asView() {
		return this;
	}

	/**
	 * Attach listeners are registered on the inner ListView, not on this frame.
	 */
	@Override
	public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
		listView.addOnAttachStateChangeListener(listener);
	}
}
