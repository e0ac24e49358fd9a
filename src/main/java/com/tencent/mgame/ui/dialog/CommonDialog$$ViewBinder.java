/*
 * Binds the common dialog's tip text and its OK and cancel buttons to a CommonDialog, and routes
 * button taps to onOkClicked and onCancelClicked. unbind clears the three view fields.
 */
package com.tencent.mgame.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;

public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tips, "field 'mTips'");
        target.tips = finder.<TextView>castView(view, R.id.tips, "field 'mTips'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mOkButton' and method 'onOkClick'");
        target.okButton = finder.<TextView>castView(view, R.id.btn_ok, "field 'mOkButton'");
        // The tap is debounced, so a fast double tap calls onOkClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View event) {
                target.onOkClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'onCancelClick'");
        target.cancelButton = finder.<TextView>castView(view, R.id.btn_cancel, "field 'mCancelButton'");
        // Cancel taps go to onCancelClicked, the same method the dialog's cancel() uses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View event) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on the views after their fields are cleared.
        target.tips = null;
        target.okButton = null;
        target.cancelButton = null;
    }
}
