/*
 * Collects delivery details for a mall purchase and returns them as a Payment. The goods type
 * given at construction picks the fields: RECHARGE shows two QQ inputs, and any other type shows
 * address, phone and recipient. Each text change checks whether the visible fields are non-empty
 * and enables OK accordingly. Pressing OK runs full validation; on failure this dialog is swapped
 * for an alert and shown again when the alert closes, and on success the Callback set through
 * setCallback receives the Payment before the dialog dismisses.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.model.GoodsType;
import com.tencent.mgame.domain.model.Payment;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.dialog.MgameDialogBase;

/**
 * Mall购买确认。
 */
public class MallBuyConfirmDialog extends MgameDialogBase implements TextWatcher {

    @Bind(R.id.edit_address)
    EditText editAddress;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_recipient)
    EditText editRecipient;
    @Bind(R.id.edit_qq_1)
    EditText editQq1;
    @Bind(R.id.edit_qq_2)
    EditText editQq2;
    @Bind(R.id.cancel)
    AlphaPressedTextView cancelButton;
    @Bind(R.id.ok)
    AlphaPressedTextView okButton;

    /**
     * Fixed in the constructor; it decides which fields are shown and which rules validate and
     * afterTextChanged apply.
     */
    private GoodsType goodsType;
    private Callback callback;
    /**
     * Kept to build the MallAlertDialog shown when validation fails.
     */
    private Context context;

    public MallBuyConfirmDialog(Context context, GoodsType type) {
        super(context);
        this.context = context;
        this.goodsType = type;
        setContentView(R.layout.dialog_mall_buy_confirm);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Binding must come before the visibility changes below, since the fields are null until
        // then.
        ButterKnife.bind(this);
        if (type == GoodsType.RECHARGE) {
            editAddress.setVisibility(View.GONE);
            editPhone.setVisibility(View.GONE);
            editRecipient.setVisibility(View.GONE);
            editQq1.setVisibility(View.VISIBLE);
            editQq2.setVisibility(View.VISIBLE);
        } else {
            editQq1.setVisibility(View.GONE);
            editQq2.setVisibility(View.GONE);
            editAddress.setVisibility(View.VISIBLE);
            editPhone.setVisibility(View.VISIBLE);
            editRecipient.setVisibility(View.VISIBLE);
        }

        // All five fields share this dialog as watcher, hidden ones included; afterTextChanged
        // ignores which field changed and rechecks the visible set.
        editQq1.addTextChangedListener(this);
        editQq2.addTextChangedListener(this);
        editAddress.addTextChangedListener(this);
        editPhone.addTextChangedListener(this);
        editRecipient.addTextChangedListener(this);

        // OK starts disabled because every field starts empty; afterTextChanged enables it once
        // each required field holds text.
        okButton.setEnabled(false);
    }

    private boolean validate() {
        boolean ret = true;
        String message = "";
        if (goodsType == GoodsType.RECHARGE) {
            String qq1 = editQq1.getText().toString();
            String qq2 = editQq2.getText().toString();
            // The && binds before the || operators, so this fails when both QQ fields are empty,
            // when the first is under 5 characters, or when the two differ; e.g. "12345" twice
            // passes, and "1234" twice fails on length.
            if (TextUtils.isEmpty(qq1) && TextUtils.isEmpty(qq2) || qq1.length() < 5 || !qq1.equals(qq2)) {
                message = "请正确填写QQ号。";
                ret = false;
            }
        } else {
            String address = editAddress.getText().toString();
            String phone = editPhone.getText().toString();
            String recipient = editRecipient.getText().toString();
            // The digits-only check runs after the emptiness checks, so an empty phone is already
            // rejected; e.g. address "Road 1" (6 characters), phone "13800" and any non-empty
            // recipient pass.
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(recipient) ||
                    address.length() < 5 || !TextUtils.isDigitsOnly(phone)) {
                message = "请正确填写收件人信息。";
                ret = false;
            }
        }
        // The alert's dismiss listener shows this same instance again, and this dialog is
        // dismissed rather than recreated, so the user returns to the form with the text they
        // entered.
        if (!ret) {
            MallAlertDialog dialog = new MallAlertDialog(context);
            dialog.setMessage(message, "");
            dialog.setOnDismissListener(new ReshowOnDismissListener(this));
            dialog.show();
            dismiss();
        }
        return ret;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick() {
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (goodsType == GoodsType.RECHARGE) {
            if (editQq1.getText().length() > 0 && editQq2.getText().length() > 0) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        } else {
            if (editAddress.getText().length() > 0 && editPhone.getText().length() > 0 &&
                    editRecipient.getText().length() > 0) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.ok)
    public void onOkClick() {
        if (validate()) {
            // With no callback set, a valid confirm just closes the dialog. Payment copies all
            // four inputs whatever the type, so hidden fields contribute whatever text they hold.
            if (callback != null) {
                Payment payment = new Payment();
                payment.address = editAddress.getText().toString();
                payment.phone = editPhone.getText().toString();
                payment.recipient = editRecipient.getText().toString();
                payment.qq = editQq1.getText().toString();
                callback.onConfirm(payment);
            }
            // When validation fails, validate has already dismissed this dialog and shown the
            // alert, so no dismiss is needed on that path.
            dismiss();
        }
    }

    public abstract interface Callback {
        public abstract void onConfirm(Payment payment);
    }

    // Shows the confirm dialog again once the validation alert is closed.
    static class ReshowOnDismissListener implements DialogInterface.OnDismissListener {
        final MallBuyConfirmDialog dialog;

        ReshowOnDismissListener(MallBuyConfirmDialog dialog) {

            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dialog.show();
        }
    }
}
