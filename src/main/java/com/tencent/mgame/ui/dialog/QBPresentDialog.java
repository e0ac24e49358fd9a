/*
 * Shows a full-width modal dialog that announces a reward amount and lets the user type a number,
 * then reports the chosen button to one OnButtonClickListener. The constructor applies the style,
 * layout and window size and then binds the views, so callers can use the views right after
 * construction. Callers read the typed value with getQQNumber once onOk fires. Back presses and
 * the cancel button both go through onCancelClick.
 */
package com.tencent.mgame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class QBPresentDialog extends Dialog
{

	@Bind(R.id.root)
	View root;
	@Bind(R.id.tips)
	TextView tips;
	@Bind(R.id.qq_number)
	EditText qqNumber;
	@Bind(R.id.btn_cancel)
	TextView cancelButton;
	@Bind(R.id.btn_ok)
	TextView okButton;

	private OnButtonClickListener listener;

	public QBPresentDialog(Context context)
	{
		super(context, R.style.MGameCommonDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.dialog_qb_present);

		setupWindow();

		// Binding must follow setContentView, because the views are found in the content layout it
		// inflates.
		ButterKnife.bind(this);
	}

	private void setupWindow()
	{
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;


		// The height is the full screen height taken from DeviceUtils, not MATCH_PARENT.
		lp.height = DeviceUtils.getScreenHeight(getContext());
		window.setAttributes(lp);
	}

	public String getQQNumber()
	{
		return qqNumber.getText().toString();
	}

	public void showRewardAmount(int rewardAmount)
	{
		// With rewardAmount 5, the tips show the reward line with 5 in place of the first %s, then
		// a blank line, then the prompt line.
		tips.setText(String.format("恭喜您获得%sQ币。\n\n%s",
				String.valueOf(rewardAmount),
				"请填写发放Q币的QQ号：")
		);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener)
	{
		this.listener = listener;
	}

	public void setQQNumber(String qqNumber)
	{
		// Null or empty input leaves the current text as it is instead of clearing it.
		if (!TextUtils.isEmpty(qqNumber))
		{
			this.qqNumber.setText(qqNumber);
		}
	}

	@OnClick(R.id.btn_ok)
	void onOkClick()
	{
		if (listener != null)
		{
			listener.onOk();
		}
	}

	@OnClick(R.id.btn_cancel)
	void onCancelClick()
	{
		// With a listener set, closing the dialog is up to the listener; without one, cancelling
		// falls back to dismiss.
		if (listener != null)
		{
			listener.onCancel();
		}
		else
		{
			dismiss();
		}
	}

	@Override
	public void cancel()
	{
		// Back presses reach onCancelClick here, and super.cancel is not called, so the dialog
		// closes only if the listener or the fallback dismisses it.
		onCancelClick();
	}

	public interface OnButtonClickListener
	{
		void onOk();

		void onCancel();
	}
}
