/*
 * An empty FrameLayout page: it adds no children and returns itself from asView for callers that
 * expect an IView.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mgame.ui.views.base.IView;

public class EnterPasswordPageView extends FrameLayout implements IView {

  public EnterPasswordPageView(Context context) {
    super(context);
  }

  @Override
  public View asView() {
    return this;
  }

}
