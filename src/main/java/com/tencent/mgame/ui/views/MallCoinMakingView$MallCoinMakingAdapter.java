package com.tencent.mgame.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.domain.model.ItemAction;

import java.util.ArrayList;
import java.util.List;

public class MallCoinMakingView$MallCoinMakingAdapter extends BaseAdapter {

    final MallCoinMakingView coinMakingView;
    private Context context;
    private List items = new ArrayList();

    public MallCoinMakingView$MallCoinMakingAdapter(MallCoinMakingView coinMakingView, Context context) {
        this.coinMakingView = coinMakingView;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MallCoinMakingView$MallCoinMakingItemView viewWrapper = null;
        if (convertView != null && (convertView.getTag() instanceof MallCoinMakingView$MallCoinMakingItemView)) {
            viewWrapper = (MallCoinMakingView$MallCoinMakingItemView) convertView.getTag();
        } else {
            viewWrapper = new MallCoinMakingView$MallCoinMakingItemView(coinMakingView, context);
        }

        viewWrapper.setItem( (ItemAction)items.get(position) );

        return viewWrapper.getView();
    }
}
