/*
 * Connects a QBPresentDialog to its layout through ButterKnife's Finder. bind finds five views by
 * id in source, stores them in the dialog's package-private fields, and puts click listeners on
 * the cancel and ok buttons that call back into the dialog. unbind clears the same five fields.
 * The two nested listeners only pass a click on to onCancelClick or onOkClick of the dialog they
 * were built with.
 */
package com.tencent.mgame.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;

public class QBPresentDialog$$ViewBinder implements ButterKnife.ViewBinder<QBPresentDialog>
{
    @Override
    public void bind(ButterKnife.Finder finder, QBPresentDialog target, Object source)
    {
        // findRequiredView throws if the id is not in the layout, so every id bound here must
        // exist in the dialog's layout; the text argument names the target in that error.
        target.root = finder.findRequiredView(source, R.id.root, "field \'mRoot\'");
        target.tips = finder.castView(finder.findRequiredView(source, R.id.tips, "field \'mTips\'"), R.id.tips, "field \'mTips\'");
        target.qqNumber = finder.castView(finder.findRequiredView(source, R.id.qq_number, "field \'mQQNumber\'"), R.id.qq_number, "field \'mQQNumber\'");
        // The cancel view is looked up once and used both for the cast field and as the click
        // host, so the field and the handler refer to the same button.
        View cancelView = finder.findRequiredView(source, R.id.btn_cancel, "field \'mCancelButton\' and method \'onCancelClick\'");
        target.cancelButton = finder.castView(cancelView, R.id.btn_cancel, "field \'mCancelButton\'");
        cancelView.setOnClickListener(new CancelClickListener(this, target));
        View okView = finder.findRequiredView(source, R.id.btn_ok, "field \'mOkButton\' and method \'onOkClick\'");
        target.okButton = finder.castView(okView, R.id.btn_ok, "field \'mOkButton\'");
        okView.setOnClickListener(new OkClickListener(this, target));
    }

    @Override
    public void unbind(QBPresentDialog target)
    {
        // Only the dialog's references are cleared; the listeners set in bind stay attached to the
        // views.
        target.root = null;
        target.tips = null;
        target.qqNumber = null;
        target.cancelButton = null;
        target.okButton = null;
    }

    /**
     * Extending DebouncingOnClickListener means a fast second tap is dropped before doClick runs,
     * so onCancelClick is not called twice for it.
     */
    static class CancelClickListener extends DebouncingOnClickListener
    {
        final QBPresentDialog$$ViewBinder binder;
        final QBPresentDialog target;

        CancelClickListener(QBPresentDialog$$ViewBinder binder, QBPresentDialog dialog)
        {
            this.binder = binder;
            target = dialog;
        }

        @Override
        public void doClick(View view)
        {
            target.onCancelClick();
        }
    }

    static class OkClickListener extends DebouncingOnClickListener
    {
        final QBPresentDialog$$ViewBinder binder;
        final QBPresentDialog target;

        OkClickListener(QBPresentDialog$$ViewBinder binder, QBPresentDialog dialog)
        {
            this.binder = binder;
            target = dialog;
        }

        @Override
        public void doClick(View view)
        {
            target.onOkClick();
        }
    }
}
