/*
 * Keeps a MainTabView in step with the ModeSelector bound as dataBinder. The first bindView after
 * a view is created, or any bindView with state 0, rebuilds every tab from the selector's modes,
 * selects index 0 and refreshes the selection. State 1 only refreshes the selection. Tab clicks
 * and setCurrentTab only update the selector and do not change the view themselves.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.ModeSelector;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MainTabView;

import java.util.ArrayList;
import java.util.List;

public class MainTabPresenter extends Presenter implements IMainTabPresenter
{
	private boolean initialized;
	private int currentTab = -1;
	private Context context;

	public MainTabPresenter(Context context)
	{
		super(context);
	}

	private void refreshSelectedTab()
	{
		// The selected value is read from the selector, not taken as a tab index, so the gift
		// check below compares mode values.
		int current = ((ModeSelector) dataBinder).getSelected();
		MainTabView tabView = (MainTabView) rootView;

		tabView.selectTab(((ModeSelector) dataBinder).getSelected());
		// Gift tabs need fresh gift data.
		if (current == 13 || current == 12)
		{
			GiftManager.getInstance().requestGifts();
		}
	}

	@Override
	public void setCurrentTab(int value)
	{
		ModeSelector selector = (ModeSelector) dataBinder;
		selector.selectByValue(value);
	}

	@Override
	public void bindView(int state, Bundle options)
	{
		if (state == 0
				|| !initialized)
		{
			MainTabView tabView = (MainTabView) rootView;
			int[] nameMap = ((ModeSelector) dataBinder).getModes();
			List<Integer> tabSettings = new ArrayList<Integer>();

			// Each mode is placed at its own index, so tab position i shows nameMap[i], and
			// setTabs receives the same order.
			for (int loop = 0; loop < nameMap.length; loop++)
			{
				tabView.setTab(nameMap[loop], loop);
				tabSettings.add(nameMap[loop]);
			}
			initialized = true;

			((MainTabView) rootView).setTabs(tabSettings);
			((ModeSelector) dataBinder).setSelectedIndex(0);
			refreshSelectedTab();
		}
		else if (state == 1)
		{
			refreshSelectedTab();
		}
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new MainTabView(context, this);
		this.context = context;
		// A new root view resets initialized, so the next bindView builds its tabs even when state
		// is not 0.
		initialized = false;
	}

	@Override
	public void onTabClick(int value)
	{
		ModeSelector selector = (ModeSelector) dataBinder;
		selector.selectByValue(value);
	}
}
