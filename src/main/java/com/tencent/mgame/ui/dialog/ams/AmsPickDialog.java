/*
 * Presents a form with platform, account, server and, optionally, role fields; tapping a field
 * asks AmsPickPresenter to open a selection. The presenter shows the picks through the set…Text
 * methods and can enable or disable the ok button. The get…Hint methods return each field's hint
 * text. Ok closes the dialog and then calls submit, while cancel only closes it.
 */
package com.tencent.mgame.ui.dialog.ams;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.dialog.MgameDialogBase;
import com.tencent.mgame.ui.presenters.AmsPickPresenter;
import com.tencent.mgame.ui.views.base.IView;

public class AmsPickDialog extends MgameDialogBase implements IView {
	@Bind(R.id.root)
	View rootView;

	@Bind(R.id.platform)
	TextView platformView;

	@Bind(R.id.account)
	TextView accountView;

	@Bind(R.id.server)
	TextView serverView;

	@Bind(R.id.role)
	TextView roleView;

	@Bind(R.id.role_img)
	ImageView roleImageView;

	@Bind(R.id.cancel)
	TextView cancelView;

	@Bind(R.id.ok)
	TextView okView;

	AmsPickPresenter presenter;

	private boolean showRole;

	/**
	 * Binding has to follow setContentView because the bound views come from that layout. showRole
	 * then hides or shows the role text and image together.
	 */
	public AmsPickDialog(Context context, AmsPickPresenter presenter, boolean showRole) {
		super(context);
		setContentView(R.layout.dialog_ams_pick);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		ButterKnife.bind(this);

		this.presenter = presenter;
		this.showRole = showRole;

		if(!this.showRole){
			// GONE rather than INVISIBLE, so the hidden role row takes no space and the dialog's
			// wrapped height shrinks.
			roleView.setVisibility(View.GONE);
			roleImageView.setVisibility(View.GONE);
		}else{
			roleView.setVisibility(View.VISIBLE);
			roleImageView.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.platform)
	public void onPlatformClick()
	{
		// Each selector click only delegates; the presenter decides which list to open.
		presenter.openZoneSelect();
	}

	public void setPlatformText(String text)
	{
		platformView.setText(text);
	}

	public void setOkEnabled(boolean enabled)
	{
		okView.setEnabled(enabled);
	}

	@Override
	public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener)
	{
		rootView.addOnAttachStateChangeListener(listener);
	}

	@OnClick(R.id.account)
	public void onAccountClick()
	{
		presenter.openChannelSelect();
	}

	public void setAccountText(String text)
	{
		accountView.setText(text);
	}

	@Override
	public View asView() {
		return rootView;
	}

	public void setServerText(String text)
	{
		serverView.setText(text);
	}

	@OnClick(R.id.server)
	public void onServerClick()
	{
		presenter.openGroupSelect();
	}

	public void setRoleText(String text)
	{
		roleView.setText(text);
	}

	@OnClick(R.id.role)
	public void onRoleClick()
	{
		presenter.openRoleSelect();
	}

	@OnClick(R.id.cancel)
	public void onCancelClick()
	{
		// Cancelling does not notify the presenter; only ok leads to submit.
		dismiss();
	}

	@OnClick(R.id.ok)
	public void onOkClick()
	{
		// The dialog closes before submit runs, so it is already gone by the time submit acts.
		dismiss();
		presenter.submit();
	}

	public String getPlatformHint()
	{
		// The view's hint must be set; a null hint makes toString throw. The same holds for the
		// account, server and role hints.
		return platformView.getHint().toString();
	}

	public String getAccountHint()
	{
		return accountView.getHint().toString();
	}

	public String getServerHint()
	{
		return serverView.getHint().toString();
	}

	public String getRoleHint()
	{
		return roleView.getHint().toString();
	}
}
