/*
 * Shows a full-screen, title-less dialog with a tip text and an OK button plus an optional cancel
 * button. It forwards both buttons to an optional OnButtonClickListener. OK never dismisses the
 * dialog on its own. Cancel, whether from the button or from a call to cancel(), dismisses only
 * when no listener is set. setButtonTexts hides the cancel button when its text is empty.
 */
package com.tencent.mgame.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.x5gamesdk.tbs.common.database.DeviceUtils;

public class CommonDialog extends Dialog {

    @Bind(R.id.tips)
    TextView tips;
    @Bind(R.id.btn_ok)
    TextView okButton;
    @Bind(R.id.btn_cancel)
    TextView cancelButton;
    /**
     * Null until setOnButtonClickListener is called; while null, OK does nothing and cancel
     * dismisses.
     */
    private OnButtonClickListener listener;

    public interface OnButtonClickListener {
        void onOkClick();

        void onCancelClick();
    }

    public CommonDialog(Context context) {
        super(context, R.style.MGameCommonDialog);
        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_common);
        fitWindowToScreen();
        // bind must follow setContentView, because it looks up the views in the dialog's window.
        ButterKnife.bind(this);
    }

    private void fitWindowToScreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = DeviceUtils.getScreenHeight(getContext());
        params.height = height;
        getWindow().setAttributes(params);
    }

    @OnClick(R.id.btn_ok)
    void onOkClicked() {
        if (null != listener) {
            listener.onOkClick();
        }
    }

    /**
     * Passing null restores the default behaviour, in which OK does nothing and cancel dismisses.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setTips(String tipsText) {
        tips.setText(tipsText);
    }

    public void setButtonTexts(String okText, String cancelText) {
        okButton.setText(okText);
        // A null or empty cancel text removes the cancel button from the layout, leaving a single
        // OK button.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
    }

    @OnClick({R.id.btn_cancel})
    void onCancelClicked() {
        if (null != listener) {
            listener.onCancelClick();
        } else {
            dismiss();
        }
    }

    /**
     * Dialog.cancel is also called when the dialog is cancelable and the back key is pressed.
     * Routing it here means a set listener decides whether the dialog closes, and the base cancel
     * logic never runs.
     */
    @Override
    public void cancel() {
        onCancelClicked();
    }
}
