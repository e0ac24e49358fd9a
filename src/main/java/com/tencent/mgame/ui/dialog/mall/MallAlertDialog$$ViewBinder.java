/*
 * Wires MallAlertDialog's views after its layout is set: bind looks up the title and description
 * text views by id and stores them on the dialog, then gives the OK view a debounced listener that
 * calls onOkClick. unbind clears the two text fields so the dialog no longer holds them, while the
 * click listener stays attached to the OK view.
 */
package com.tencent.mgame.ui.dialog.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tencent.mgame.R;

public class MallAlertDialog$$ViewBinder implements ButterKnife.ViewBinder<MallAlertDialog> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MallAlertDialog target, Object source) {
    target.msgTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.msg_title,"field 'mMsgTitle'"),R.id.msg_title,"field 'mMsgTitle'");
    target.msgDesc = (TextView) finder.castView(finder.findRequiredView(source, R.id.msg_desc,"field 'mMsgDesc'"),R.id.msg_desc,"field 'mMsgDesc'");
    // The OK view is needed only for its click, so it is looked up but not kept in a field.
    View view = finder.findRequiredView(source, R.id.ok,"method 'onOkClick'");
    view.setOnClickListener(new OkClickListener(this, target));
  }

  @Override
  public void unbind(MallAlertDialog target) {
    target.msgTitle=null;
    target.msgDesc=null;
  }

  static class OkClickListener extends DebouncingOnClickListener {
    final MallAlertDialog$$ViewBinder binder;

    final MallAlertDialog target;

    OkClickListener(MallAlertDialog$$ViewBinder binder, MallAlertDialog target) {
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
