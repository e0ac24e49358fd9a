package com.tencent.mgame.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.util.AndroidResources;

/**
 * Builds one row per entry of SettingView.itemIds.
 */
public class SettingView$SettingListAdapter extends BaseAdapter {
    final SettingView settingView;

    public SettingView$SettingListAdapter(SettingView view) {
        this.settingView = view;
    }

    @Override
    public int getCount() {
        return SettingView.itemIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed row id, not a view.
        return SettingView.itemIds[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        switch (SettingView.itemIds[position]) {
            case 0:
                // Spacer row 16dp tall, with no id and no click listener.
                item = new View(this.settingView.getContext());
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(16.0F)));
                break;
            case 1001:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.lbl_about_us, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setOnClickListener(this.settingView);
                // Ids must be set so onClick and setItemLoading can find this row.
                item.setId(SettingView.ID_ABOUT_US);
                ((SettingView$ItemContainer) item).setDividerType(1);
                break;
            case 1002:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.lbl_feedback, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setOnClickListener(this.settingView);
                item.setId(SettingView.ID_FEEDBACK);
                ((SettingView$ItemContainer) item).setDividerType(1);
                break;
            case 1003:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.lbl_checkupdate, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_CHECKUPDATE);
                item.setOnClickListener(this.settingView);
                ((SettingView$ItemContainer) item).setDividerType(1);
                break;
            case 1005:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.coins, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_MY_COINS);
                item.setOnClickListener(this.settingView);
                ((SettingView$ItemContainer) item).setDividerType(2);
                break;
            case 1006:
                SettingView$MyGiftsPresenter myGiftsPresenter = new SettingView$MyGiftsPresenter(this.settingView.getContext());
                myGiftsPresenter.bindData(GiftManager.getInstance());
                item = myGiftsPresenter.getView();
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_MY_GIFTS);
                item.setOnClickListener(this.settingView);
                // The presenter supplies the view, so its type is checked before casting.
                if (item instanceof SettingView$ItemContainer) {
                    ((SettingView$ItemContainer) item).setDividerType(0);
                }
                break;
            case 1007:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.share, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_SHARE_FRIEND);
                item.setOnClickListener(this.settingView);
                ((SettingView$ItemContainer) item).setDividerType(0);
                break;
            case 1008:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.lbl_clear, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_CLEAR_CACHE);
                item.setOnClickListener(this.settingView);
                ((SettingView$ItemContainer) item).setDividerType(1);
                break;
            case 1009:
                item = new SettingView$ItemContainer(this.settingView.getContext(), R.string.lbl_join_qqgroup, R.drawable.ic_arrow_more, R.drawable.item_loading);
                item.setLayoutParams(new AbsListView.LayoutParams(-1, AndroidResources.dpToPx(48.0F)));
                item.setId(SettingView.ID_JOIN_QQGROUP);
                item.setOnClickListener(this.settingView);
                ((SettingView$ItemContainer) item).setDividerType(2);
                break;
            default:
                // An id with no case gets an empty view without layout params.
                item = new View(this.settingView.getContext());
                break;
        }
        return item;
    }
}
