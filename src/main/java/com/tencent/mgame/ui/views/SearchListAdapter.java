/*
 * Feeds search results to a ListView, one SearchItemPresenter view per QBOpenWebSearchAppInfo. The
 * presenter is kept in the view tag, so a recycled row only needs new data bound.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.MTT.QBOpenWebSearchAppInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.presenters.SearchItemPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    private List items;
    private Context context;

    public SearchListAdapter(Context context) {
        items = new ArrayList();
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list; null leaves the list empty.
     */
    public void setItems(List data) {
        items.clear();
        if (data != null)
            items.addAll(data);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row's data comes from GameDetailManager, looked up by the result's appId with its
        // title passed along.
        QBOpenWebSearchAppInfo info = (QBOpenWebSearchAppInfo) getItem(position);
        if (convertView == null) {
            SearchItemPresenter presenter = new SearchItemPresenter(context);
            presenter.bindData(GameDetailManager.getInstance(context).getDetailWithName(info.appId, info.title));
            convertView = presenter.getView();
            convertView.setTag(presenter);
        } else {
            // Recycled views are cast to carry a SearchItemPresenter tag, which holds because this
            // adapter sets one on every view it creates.
            SearchItemPresenter presenter = (SearchItemPresenter) convertView
                    .getTag();
            presenter.bindData(GameDetailManager.getInstance(context).getDetailWithName(info.appId, info.title));
        }
        return convertView;
    }
}
