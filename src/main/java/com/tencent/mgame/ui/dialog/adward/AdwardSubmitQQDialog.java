/*
 * Non-cancelable, full-width dialog that asks for a QQ number typed twice. As a TextWatcher on
 * both fields, afterTextChanged enables ok only while both entries have at least five characters
 * and match exactly. Pressing ok disables both fields, passes the first entry to the optional
 * callback and dismisses the dialog.
 */
package com.tencent.mgame.ui.dialog.adward;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.dialog.MgameDialogBase;

public class AdwardSubmitQQDialog extends MgameDialogBase implements TextWatcher {

    @Bind(R.id.edit_qq_1)
    EditText qqEditText1;
    @Bind(R.id.edit_qq_2)
    EditText qqEditText2;
    @Bind(R.id.ok)
    AlphaPressedTextView okButton;

    private Context context2;
    private Callback callback;

    public AdwardSubmitQQDialog(Context context) {
        super(context);
        context2 = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_award_submit_qq);

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attrs);

        // Binding must come before the listeners are added, since the fields are null until then.
        ButterKnife.bind(this);
        qqEditText1.addTextChangedListener(this);
        qqEditText2.addTextChangedListener(this);
        // Starts disabled because both fields start empty; only afterTextChanged turns it on.
        okButton.setEnabled(false);
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        qqEditText1.setEnabled(false);
        qqEditText2.setEnabled(false);
        if (callback != null) {
            // Only the first field is sent; afterTextChanged enables ok only when it equals the
            // second.
            callback.onSubmit(qqEditText1.getText().toString());
        }
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in either field. Example: 12345 in both enables ok; 1234 in both,
        // or 12345 and 12346, leaves it disabled.
        if (qqEditText1.getText().length() >= 5
                && qqEditText2.getText().length() >= 5
                && qqEditText1.getText().toString().equals(qqEditText2.getText().toString())) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    //提交QQ号的回调
    public interface Callback {
        void onSubmit(String qq);
    }
}
