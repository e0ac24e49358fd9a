/*
 * Lets a tab view and its presenter set the selected tab and report tab clicks.
 */
package com.tencent.mgame.ui.presenters;

public interface IMainTabPresenter
{
	public void setCurrentTab(int index);

	public void onTabClick(int value);
}
