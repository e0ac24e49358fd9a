/*
 * ButterKnife binder for AdwardSubmitQQDialog that finds the two QQ edit texts and the ok button
 * in source by id, casts them into the dialog's fields and routes ok clicks to onOkClick through a
 * debouncing listener; unbind sets the three fields to null.
 */
package com.tencent.mgame.ui.dialog.adward;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.base.AlphaPressedTextView;

public class AdwardSubmitQQDialog$$ViewBinder implements ButterKnife.ViewBinder<AdwardSubmitQQDialog> {
  @Override public void bind(final ButterKnife.Finder finder, final AdwardSubmitQQDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_qq_1, "field 'mEditQQ1'");
    target.qqEditText1 = (EditText) finder.castView(view, R.id.edit_qq_1, "field 'mEditQQ1'");
    view = finder.findRequiredView(source, R.id.edit_qq_2, "field 'mEditQQ2'");
    target.qqEditText2 = (EditText) finder.castView(view, R.id.edit_qq_2, "field 'mEditQQ2'");
    // The ok view is looked up once and used for both its field and its click listener.
    view = finder.findRequiredView(source, R.id.ok, "field 'mOK' and method 'onOKClick'");
    target.okButton = (AlphaPressedTextView) finder.castView(view, R.id.ok, "field 'mOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the listener stays on the ok view.
   */
  @Override public void unbind(AdwardSubmitQQDialog target) {
    target.qqEditText1 = null;
    target.qqEditText2 = null;
    target.okButton = null;
  }
}
