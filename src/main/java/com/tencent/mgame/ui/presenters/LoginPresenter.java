/*
 * Connects a LoginView to the AccountManager bound as dataBinder. The login methods record the
 * chosen provider in loginType and start the login. bindView acts only for states 0 and 201, and
 * tells the view three things: whether a login is busy or done, which provider was used, and
 * whether an account exists.
 */
package com.tencent.mgame.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.account.AccountInfo;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.LoginView;

public class LoginPresenter extends Presenter implements ILoginPresenter
{

	private int loginType;
	private Activity activity;

	public LoginPresenter(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void bindView(int state, Bundle options)
	{
		if (state == 201
				|| state == 0)
		{
			AccountInfo info = ((AccountManager) dataBinder).getCurrentAccount();
			boolean isEnabled = ((AccountManager) dataBinder).isLoggingIn();
			((LoginView) rootView).setLoginState(isEnabled || info != null, loginType, info != null);
		}
	}

	@Override
	protected void createRootView(Context context)
	{
		rootView = new LoginView(context, this);
	}

	@Override
	public boolean logoutIfLoggedIn()
	{
		// Only a login in progress is reset; an account already logged in is left alone, and the
		// method returns false.
		if (dataBinder != null
				&& ((AccountManager) dataBinder).isLoggingIn())
		{
			((AccountManager) dataBinder).resetLoginState();
			return true;
		}
		return false;
	}

	@Override
	public void loginWithQQ()
	{
		loginType = 1;
		((AccountManager) dataBinder).login(activity, 1);
	}

	@Override
	public void loginWithWeChat()
	{
		loginType = 2;
		((AccountManager) dataBinder).login(activity, 2);
	}
}
