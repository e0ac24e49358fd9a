/*
 * Presents a grid module, picking its GridModuleView layout from the mode given at construction.
 * It renders the title and game infos from a ModuleDataWrapper host.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.ModuleDataWrapper;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.GridModuleView;

import java.util.List;

public class GridModulePresenter extends Presenter {
	/**
	 * Read only in createRootView, so it decides the layout once, when the view is first built.
	 */
	private int mode;

	public GridModulePresenter(Context ctx, int mode) {
		super(ctx);
		this.mode = mode;
	}

	@Override
	protected void bindView(int state, Bundle param) {
		// The list is untyped and is passed to the view as is.
		List games = ((ModuleDataWrapper) dataBinder)
				.getGameInfos();
		((GridModuleView) rootView).bind(
				((ModuleDataWrapper) dataBinder).getTitle(), games);
	}

	@Override
	protected void createRootView(Context context) {
		// Mode 1 builds a 2 by 2 grid of large and medium items, and mode 0 uses the view's
		// default layout. Any other mode leaves rootView null, so bindData or getView then throws
		// IllegalStateException.
		if (mode == 1) {
			rootView = new GridModuleView(context, 2, 2,
					GridModuleView.LARGE_ITEM_SIZE,
					GridModuleView.MEDIUM_ITEM_SIZE);
		} else if (mode == 0) {
			rootView = new GridModuleView(context);
		} else {
			rootView = null;
		}
	}

}
