/*
 * Fills a MainGiftListView with the bonus groups and gift groups held by the GiftManager singleton
 * each time bindView runs. It reads the singleton directly and never uses dataBinder.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MainGiftListView;

public class GameGiftListPresenter extends Presenter
{

	public GameGiftListPresenter(Context context)
	{
		super(context);
	}

	
	@Override
	protected void bindView(int state, Bundle options)
	{
		MainGiftListView giftListView = (MainGiftListView) rootView;
		GiftManager gm = GiftManager.getInstance();
		giftListView.update(gm.getBonusGroups(), gm.getGiftGroups());
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new MainGiftListView(context);
	}

}
