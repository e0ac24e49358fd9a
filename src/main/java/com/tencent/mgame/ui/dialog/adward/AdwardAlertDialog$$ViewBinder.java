/*
 * ButterKnife binder for AdwardAlertDialog: bind finds the title, content, award and ok text views
 * in source by id, casts each into the dialog's field, and makes clicks on the ok view call
 * onOkClick; unbind sets the four fields to null.
 */
package com.tencent.mgame.ui.dialog.adward;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;

public class AdwardAlertDialog$$ViewBinder implements ButterKnife.ViewBinder<AdwardAlertDialog> {
  @Override public void bind(final ButterKnife.Finder finder, final AdwardAlertDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.contentView = (TextView) finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.award, "field 'mAward'");
    target.awardView = (TextView) finder.castView(view, R.id.award, "field 'mAward'");
    // The ok view is looked up once and used for both its field and its click listener.
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onOkClick'");
    target.okView = (TextView) finder.castView(view, R.id.ok, "field 'mOk'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap calls onOkClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOkClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the ok view.
   */
  @Override public void unbind(AdwardAlertDialog target) {
    target.titleView = null;
    target.contentView = null;
    target.awardView = null;
    target.okView = null;
  }
}
