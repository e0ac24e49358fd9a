/*
 * Wires MallBuyConfirmDialog's views: the five input fields and the cancel and OK buttons are
 * looked up by id, cast to their widget types and stored on the dialog. Each button gets a
 * debounced listener that forwards to the dialog's cancel or OK handler. unbind nulls all seven
 * fields, but the listeners stay on their views.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;

public class MallBuyConfirmDialog$$ViewBinder implements ButterKnife.ViewBinder<MallBuyConfirmDialog> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MallBuyConfirmDialog target, Object source) {
    target.editAddress = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_address,"field 'mEditAddress'"),R.id.edit_address,"field 'mEditAddress'");
    target.editPhone = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_phone,"field 'mEditPhone'"),R.id.edit_phone,"field 'mEditPhone'");
    target.editRecipient = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_recipient,"field 'mEditRecipient'"),R.id.edit_recipient,"field 'mEditRecipient'");
    target.editQq1 = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_qq_1,"field 'mEditQQ1'"),R.id.edit_qq_1,"field 'mEditQQ1'");
    target.editQq2 = (EditText) finder.castView(finder.findRequiredView(source, R.id.edit_qq_2,"field 'mEditQQ2'"),R.id.edit_qq_2,"field 'mEditQQ2'");
    // One lookup serves both the cancelButton field and its click listener, so the view is fetched
    // once and reused; the OK view below is handled the same way.
    View view = finder.findRequiredView(source, R.id.cancel,"field 'mCancel' and method 'onCancelClick'");
    target.cancelButton = (AlphaPressedTextView) finder.castView(view,R.id.cancel,"field 'mCancel'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ok,"field 'mOK' and method 'onOKClick'");
    target.okButton = (AlphaPressedTextView) finder.castView(view,R.id.ok,"field 'mOK'");
    view.setOnClickListener(new OkClickListener(this, target));
  }

  @Override
  public void unbind(MallBuyConfirmDialog target) {
    target.editAddress=null;
    target.editPhone=null;
    target.editRecipient=null;
    target.editQq1=null;
    target.editQq2=null;
    target.cancelButton=null;
    target.okButton=null;
  }

  /**
   * Forwards a cancel click to onCancelClick; the debouncing base class drops repeat clicks that
   * arrive in quick succession, so a double tap does not run the handler twice.
   */
  static class CancelClickListener extends DebouncingOnClickListener {
    final MallBuyConfirmDialog$$ViewBinder binder;

    final MallBuyConfirmDialog target;

    CancelClickListener(MallBuyConfirmDialog$$ViewBinder binder,
        MallBuyConfirmDialog target) {
      super();

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onCancelClick();
    }
  }

  /**
   * Forwards an OK click to onOkClick, which validates input and may pass a Payment to the
   * callback, so debouncing keeps a quick double tap from running validation and the callback
   * twice.
   */
  static class OkClickListener extends DebouncingOnClickListener {
    final MallBuyConfirmDialog$$ViewBinder binder;

    final MallBuyConfirmDialog target;

    OkClickListener(MallBuyConfirmDialog$$ViewBinder binder,
        MallBuyConfirmDialog target) {
      super();

      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onOkClick();
    }
  }
}
