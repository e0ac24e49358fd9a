/*
 * Shows the module list of one game tab in a MainListView. The view is built with the given
 * SearchViewCreator, and bindView reads the modules from the GameTabDataCache instance for key 2,
 * not from dataBinder.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.GameTabDataCache;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MainListView;
import com.tencent.mgame.ui.views.SearchViewCreator;

public class MainListPresenter extends Presenter
{
	private SearchViewCreator searchViewCreator;

	public MainListPresenter(Context context, SearchViewCreator creator)
	{
		super(context);
		searchViewCreator = creator;
	}

	@Override
	protected void bindView(int state, Bundle options)
	{
		MainListView listView = ((MainListView) rootView);
		GameTabDataCache dataCache = GameTabDataCache.getInstance((byte) 2);

		listView.setData(dataCache.getModules());
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new MainListView(context, 1, searchViewCreator);
	}
}
