/*
 * ButterKnife view binder for MallActivity: bind looks up the root, title bar and container views
 * in source by id and casts each into the activity's matching field, and unbind sets those three
 * fields back to null.
 */
package com.tencent.mgame.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tencent.mgame.R;
import com.tencent.mgame.ui.views.base.TitleBar;

public class MallActivity$$ViewBinder implements ButterKnife.ViewBinder<MallActivity> {
  @Override public void bind(final ButterKnife.Finder finder, final MallActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is not in source, and the description string is used in
    // that error; castView does the same for a wrong view type.
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.container = (FrameLayout) finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void unbind(MallActivity target) {
    // Dropping the references lets the activity stop holding its views after unbinding.
    target.rootLayout = null;
    target.titleBar = null;
    target.container = null;
  }
}
