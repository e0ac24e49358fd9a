/*
 * Shows a gift list screen in one of two modes chosen by giftType, using the GiftManager bound as
 * dataBinder. A giftType of 0 shows only the group whose id is giftId, under a heading built from
 * the given title. Any other value shows the promo groups under a fixed heading.
 */
package com.tencent.mgame.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.MTT.QbgGiftGroup;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.GiftListUI;

import java.util.ArrayList;

public class GiftListPresenter extends Presenter
{

	private int giftType;
	private String giftId;
	private String title;
	public GiftListPresenter(Context context, int giftType, String id, String title)
	{
		super(context);
		this.giftType = giftType;
		this.giftId = id;
		this.title = title;
	}
	
	public void close()
	{
		((Activity)getContext()).finish();
	}

	@Override
	protected void bindView(int state, Bundle options)
	{
		GiftListUI gl = (GiftListUI) rootView;
		if (this.giftType == 0) {
			QbgGiftGroup group = ((GiftManager) dataBinder).findGroup(giftId);
			// If no group matches giftId, updateContent is not called and the view keeps its
			// previous content.
			if (group != null) {
				ArrayList<QbgGiftGroup> list = new ArrayList<QbgGiftGroup>();
				list.add(group);
				String title = String.format("《%s》礼包", this.title);
				gl.updateContent(title, list);
			}
		} else {
			gl.updateContent("我的礼包", ((GiftManager) dataBinder).getPromoGroups());
		}
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new GiftListUI(context,this);
	}

}
