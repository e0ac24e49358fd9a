package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.views.base.IView;

import java.util.List;

public class MallCoinMakingView implements IView {

    private Context context;
    ListView listView;
    MallCoinMakingView$MallCoinMakingAdapter adapter;

    public MallCoinMakingView(Context context) {
        this.context = context;
        listView = new ListView(this.context);
        adapter = new MallCoinMakingView$MallCoinMakingAdapter(this, this.context);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(AndroidResources.dpToPx(8.0F));
        listView.setPadding(
                AndroidResources.dpToPx(16.0F),
                AndroidResources.dpToPx(16.0F),
                AndroidResources.dpToPx(16.0F),
                AndroidResources.dpToPx(16.0F)
        );
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        listView.setClipToPadding(false);
    }

    public void setItems(List list) {
        adapter.setItems(list);
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        listView.addOnAttachStateChangeListener(listener);
    }

    @Override
    public View asView() {
        return listView;
    }
}
