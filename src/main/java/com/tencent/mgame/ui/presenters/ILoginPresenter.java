/*
 * Login actions a login view can trigger; logoutIfLoggedIn reports whether it changed anything.
 */
package com.tencent.mgame.ui.presenters;

public interface ILoginPresenter
{
	boolean logoutIfLoggedIn();

	void loginWithQQ();

	void loginWithWeChat();
}
