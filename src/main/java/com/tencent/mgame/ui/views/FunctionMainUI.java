/*
 * Builds a vertical screen with a title bar above a list of modules. The constructor stores the
 * presenter and then builds the layout, which puts the sheet name in the title and registers this
 * view as the back button's click listener. A back click calls presenter.close. setModules passes
 * a list to the ListModuleAdapter that backs the ListView.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mgame.ui.presenters.IFunctionPresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mgame.ui.views.modules.ListModuleAdapter;

import java.util.List;

public class FunctionMainUI extends LinearLayout implements OnClickListener , IView {

  private TitleBar titleBar;
  private ListView listView;
  private ListModuleAdapter adapter;
  private IFunctionPresenter presenter;

  public FunctionMainUI(Context context, IFunctionPresenter presenter, String sheetName) {
    super(context);
    this.presenter = presenter;
    initLayout(sheetName);
  }

  private void initLayout(String sheetName) {
    setOrientation(LinearLayout.VERTICAL);
    titleBar = new TitleBar(getContext());
    TextView titleView = titleBar.getTitleView();
    titleView.setText(sheetName);
    titleBar.getBackButton().setOnClickListener(this);
    addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    listView = new ListView(getContext());
    // The colour is ARGB: white at alpha 0x08 out of 0xff, a faint tint over the background behind
    // the list.
    listView.setBackgroundColor(Color.parseColor("#08ffffff"));
    adapter = new ListModuleAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setDividerHeight(0);
    // A zero divider height and a transparent selector leave how rows look, pressed or not, to the
    // module views themselves.
    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    listView.setVerticalScrollBarEnabled(false);
    // With clipping off, rows stay drawn while they scroll through the list's padding area.
    listView.setClipToPadding(false);
    addView(listView);
  }

  /**
   * The raw List goes to the adapter as is, so its elements must be the type ListModuleAdapter
   * expects.
   */
  public void setModules(List modules) {
    adapter.setItems(modules);
  }

  @Override
  public View asView() {
    return (View) this;
  }

  @Override
  public void onClick(View v) {
    View backBtn = titleBar.getBackButton();
    // The back button is the only view registered with this listener; a click from any other view
    // does nothing.
    if (v == backBtn) {
      presenter.close();
      return;
    }
  }
}
