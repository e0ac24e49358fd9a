/*
 * Shows the user's purchase history as a padded ListView, with an image in its place when there
 * are no records. setRecords decides which of the two is visible and feeds non-empty lists to the
 * inner adapter. The adapter keeps its own list and reuses MallBuyHistoryItemView wrappers through
 * each row view's tag.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.mgame.R;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.domain.model.PurchaseRecord;
import com.tencent.mgame.ui.views.base.IView;

import java.util.ArrayList;
import java.util.List;

public class MallBuyHistoryView extends FrameLayout implements IView {

    private Context context;
    ListView listView;
    MallBuyHistoryAdapter adapter;

    public MallBuyHistoryView(Context context) {
        super(context);
        this.context = context;

        listView = new ListView(this.context);
        adapter = new MallBuyHistoryAdapter(this.context);
        listView.setAdapter(adapter);
        // The transparent 4dp divider and the transparent selector leave plain gaps between rows
        // and no pressed highlight. clipToPadding false lets rows scroll through the padding area.
        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(AndroidResources.dpToPx(4.0F));
        listView.setSelector(new ColorDrawable(0));
        listView.setVerticalScrollBarEnabled(false);
        listView.setClipToPadding(false);
        listView.setPadding(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(8.0F),
                AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(8.0F));
        addView(listView);

        emptyImage = new ImageView(this.context);
        emptyImage.setVisibility(GONE);
        emptyImage.setImageDrawable(AndroidResources.getDrawable2(R.drawable.mall_buyhistory_empty));
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.topMargin = AndroidResources.dpToPx(68.0F);
        addView(emptyImage, param);
    }

    private ImageView emptyImage;

    public void setRecords(List records) {
        // On null or empty input, only the visibility changes. The adapter keeps its previous
        // records, hidden behind the empty image.
        if (records == null || records.isEmpty()) {
            listView.setVisibility(GONE);
            emptyImage.setVisibility(VISIBLE);
        } else {
            listView.setVisibility(VISIBLE);
            emptyImage.setVisibility(GONE);
            adapter.setRecords(records);
        }
    }

    @Override
    public View asView() {
        return this;
    }

    @Override
    public void addOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        // The listener is registered on the inner ListView, not on this frame.
        listView.addOnAttachStateChangeListener(listener);
    }

    public class MallBuyHistoryAdapter extends BaseAdapter {

        private Context context;
        private List records = new ArrayList();

        public MallBuyHistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the references into the adapter's own list, so later changes to the caller's list
         * are not seen until the next call.
         */
        public void setRecords(List records) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MallBuyHistoryItemView itemView;
            // A recycled view is reused only if its tag holds an item wrapper. The tag set further
            // down is what makes this possible. Any other convertView is dropped, and a new
            // wrapper is inflated.
            if (convertView != null && convertView.getTag() instanceof MallBuyHistoryItemView) {
                itemView = (MallBuyHistoryItemView) convertView.getTag();
            } else {
                itemView = new MallBuyHistoryItemView(context);
            }

            itemView.bindRecord((PurchaseRecord) records.get(position));

            itemView.asView().setTag(itemView);
            return itemView.asView();
        }
    }
}
