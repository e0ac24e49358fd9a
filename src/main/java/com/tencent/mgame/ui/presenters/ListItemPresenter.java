/*
 * Binds one GameDetailInfo to a ListModuleItem row. The optional title goes to the view when it is
 * created, and setCollapsed hides the row's bottom line when collapsed is true.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.ListModuleItem;

public class ListItemPresenter extends Presenter
{
	private String title;

	public ListItemPresenter(Context context)
	{
		super(context);
	}
	public ListItemPresenter(Context context, String title)
	{
		super(context);
		this.title = title;
	}
	@Override
	protected void bindView(int state, Bundle options)
	{
		ListModuleItem view = (ListModuleItem) rootView;
		view.bind((GameDetailInfo) dataBinder);
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new ListModuleItem(context, this, this.title);
	}

	public void setCollapsed(boolean collapsed)
	{
		((ListModuleItem) rootView).setBottomLineVisible(!collapsed);
	}
}
