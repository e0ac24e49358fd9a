/*
 * Shows a titled list of gifts over a background looked up by name. The constructor wires the
 * title bar's back button to presenter.close through an anonymous listener, then attaches a
 * GiftListAdapter to a ListView. updateContent sets the title and, when a list is given, replaces
 * the adapter's contents. That list holds gift groups, which the adapter flattens.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mgame.ui.presenters.GiftListPresenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.base.TitleBar;
import com.tencent.mtt.game.base.impl.ResourceHelper;

import java.util.List;

public class GiftListUI extends LinearLayout implements OnClickListener, IView {
  private TitleBar titleBar;
  private ListView listView;
  private GiftListAdapter adapter;
  GiftListPresenter presenter;

  public GiftListUI(Context context, final GiftListPresenter presenter) {
    super(context);
    this.presenter = presenter;
    // ResourceHelper looks the background up by its string name rather than by an R id.
    this.setBackgroundDrawable(ResourceHelper.getInstance().getDrawable("background_mainactivity"));
    setOrientation(LinearLayout.VERTICAL);
    titleBar = new TitleBar(getContext());
    // This anonymous listener is the one registered on the back button, so it handles back clicks
    // instead of onClick below.
    titleBar.getBackButton().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        presenter.close();
      }
    });
    addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    listView = new ListView(getContext());
    // ARGB white at alpha 0x08, a faint tint over the themed background.
    listView.setBackgroundColor(Color.parseColor("#08ffffff"));
    adapter = new GiftListAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setDividerHeight(0);
    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    listView.setVerticalScrollBarEnabled(false);
    listView.setClipToPadding(false);
    addView(listView);
  }

  public void updateContent(String title, List gifts) {
    titleBar.getTitleView().setText(title);

    // A null list keeps the gifts already shown and changes only the title.
    if (gifts != null) {
      adapter.setGifts(gifts);
    }
  }

  @Override
  public View asView() {
    return (View) this;
  }

  @Override
  public void onClick(View v) {
    // Closes the presenter only when the clicked view is the back button and ignores any other
    // view.
    View backBtn = titleBar.getBackButton();
    if (v == backBtn) {
      presenter.close();
      return;
    }
  }
}
