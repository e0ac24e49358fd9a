/*
 * Adapts a list of QbgGameItem entries to rows built by ListItemPresenter, looking up each row's
 * GameDetailInfo by gameId through GameDetailManager. A row's presenter is stored as its view tag,
 * so a recycled view is rebound through the same presenter. The last row is marked collapsed.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.MTT.QbgGameItem;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.presenters.ListItemPresenter;
import com.tencent.mgame.ui.presenters.base.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ListModuleAdapter extends BaseAdapter {

    private final Context context;

    private List items = new ArrayList();

    public ListModuleAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        View view = null;

        QbgGameItem item = (QbgGameItem) items.get(position);
        // A null element yields a null row view.
        if (item == null) {
            return view;
        }

        Presenter presenter = null;
        if (oldView == null) {
            presenter = new ListItemPresenter(context);
            presenter.bindData(GameDetailManager.getInstance(context).getDetail(item.gameId));
            view = presenter.getView();
            view.setTag(presenter);
        } else if (oldView.getTag() != null) {
            view = oldView;
            presenter = (Presenter) view.getTag();
            presenter.bindData(GameDetailManager.getInstance(context).getDetail(item.gameId));
            presenter.releaseData();
        } else {
            view = oldView;
        }

        // Only the final position is collapsed; with 5 items, position 4 gets true and a reused
        // view at any other position is reset to false.
        if (presenter instanceof ListItemPresenter) {
            ((ListItemPresenter)presenter).setCollapsed(position == getCount() - 1);
        }

        return view;
    }
}
