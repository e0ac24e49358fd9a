/*
 * Lets a view hand the keyword of a tapped hotword to its presenter.
 */
package com.tencent.mgame.ui.presenters;

public interface IHotwordPresenter
{
	void onHotwordClick(String keyword);
}
