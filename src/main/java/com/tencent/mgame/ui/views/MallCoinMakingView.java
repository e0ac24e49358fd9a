/*
 * Shows a vertical list of coin-making actions, each as a tappable banner image. The outer class
 * builds and styles a ListView whose adapter holds its own copy of the items; setItems replaces
 * that copy and has the list redraw. For each row the adapter reuses or creates an item wrapper,
 * which inflates the row layout, binds its banner and loads the item's image URL. Tapping a banner
 * passes the wrapper's current ItemAction and context to MallPresenter.openAction.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.model.ItemAction;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.MallPresenter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.views.base.IView;

import java.util.ArrayList;
import java.util.List;

public class MallCoinMakingView implements IView {

    private Context context;
    ListView listView;
    MallCoinMakingAdapter adapter;

    public MallCoinMakingView(Context context) {
        this.context = context;
        listView = new ListView(this.context);
        adapter = new MallCoinMakingAdapter(this, this.context);
        listView.setAdapter(adapter);
        // The divider is transparent, so its 8dp height only adds a gap between rows.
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
        // With clip-to-padding off, rows scroll through the 16dp padding instead of being cut at
        // its edge, while the padding still spaces the first and last rows from the list's bounds.
        listView.setClipToPadding(false);
    }

    /**
     * Every element must be an ItemAction, because the adapter's getView casts each one.
     */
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

    public static class MallCoinMakingAdapter extends BaseAdapter {

        final MallCoinMakingView coinMakingView;
        private Context context;
        private List items = new ArrayList();

        public MallCoinMakingAdapter(MallCoinMakingView coinMakingView, Context context) {
            this.coinMakingView = coinMakingView;
            this.context = context;
        }

        /**
         * Clearing and refilling the adapter's own list means later changes to the caller's list
         * don't reach the adapter until setItems runs again; notifyDataSetChanged then makes the
         * ListView request its rows again.
         */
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
            // The id is just the position, so it names a row slot, not a particular item across
            // setItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MallCoinMakingItemView viewWrapper = null;
            // A recycled row is reused only when its tag holds an item wrapper; otherwise a new
            // wrapper inflates a new row.
            if (convertView != null && (convertView.getTag() instanceof MallCoinMakingItemView)) {
                viewWrapper = (MallCoinMakingItemView) convertView.getTag();
            } else {
                viewWrapper = new MallCoinMakingItemView(coinMakingView, context);
            }

            viewWrapper.setItem( (ItemAction)items.get(position) );

            return viewWrapper.getView();
        }
    }

    static class MallCoinMakingItemView {
        final MallCoinMakingView coinMakingView;
        private Context context;
        private ItemAction item;
        View itemView;
        @Bind(R.id.banner)
        QBWebGifImageView banner;

        public MallCoinMakingItemView(MallCoinMakingView coinMakingView, Context context) {
            this.coinMakingView = coinMakingView;
            this.context = context;
            itemView = LayoutInflater.from(this.context)
                    .inflate(R.layout.mall_coinmaking_activity_item, null);
            ButterKnife.bind(this, itemView);

            // List-type layout params with MATCH_PARENT give the row the full width of the
            // ListView.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
        }

        @OnClick(R.id.banner)
        public void onBannerClick() {
            // Until setItem has received a non-null item, a tap does nothing.
            if (item != null) {
                MallPresenter.openAction(this.context, item);
            }
        }

        public void setItem(ItemAction item) {
            // A null item is ignored, so the row keeps its previous item and image.
            if (item != null) {
                this.item = item;
                banner.setImageUrl(this.item.imageUrl);
            }
        }

        public View getView() {
            return itemView;
        }
    }
}
