/*
 * Read-only view over one QbgModuleData for presenters. It turns game items into details looked up
 * through GameDetailManager and hands out copies of the banner and tag lists.
 */
package com.tencent.mgame.domain.data;

import android.content.Context;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.MTT.QbgModuleData;
import com.tencent.mgame.domain.data.game.GameDetailManager;

import java.util.ArrayList;
import java.util.List;

public class ModuleDataWrapper extends PresenterHost
{
	private final Context context;
	private QbgModuleData moduleData;
	
	public ModuleDataWrapper(Context context, QbgModuleData md)
	{
		this.context = context;
		this.moduleData = md;
	}
	
	/**
	 * Assumes header is present. getGameItems returns the live list, while the list getters below
	 * return fresh lists.
	 */
	public String getTitle()
	{
		return moduleData.header.title;
	}
	public List getGameItems()
	{
		return moduleData.gameItems;
	}
	public List getGameInfos() {
		List list = new ArrayList();
		if(moduleData.gameItems!=null) {
			// Adds one detail per game item, in item order, looked up by gameId.
			for(int i=0; i<moduleData.gameItems.size(); ++i)
				list.add(GameDetailManager.getInstance(context).getDetail(((QbgGameItem)moduleData.gameItems.get(i)).gameId));
		}
		return list;
	}
	
	public List getExtraIds() {
		ArrayList list = new ArrayList();
		if(moduleData.bannerItems!=null)
			list.addAll(moduleData.bannerItems);
		return list;
	}
	
	public List getTagItems() {
		List tags = new ArrayList();
		if(moduleData.tagItems!=null)
			tags.addAll(moduleData.tagItems);
		return tags;
	}
}
