/*
 * Builds a titled, horizontally scrolling row of recently opened games, with a fade mask image
 * laid over the list's right edge. bind copies each entry's appId and openTime into new
 * LatestAppInfo objects and hands them to HistoryAdapter, which ignores null or empty lists and
 * keeps what it had. For each row, getView reuses or creates a HistoryItemView, looks up the
 * GameDetailInfo, binds it through a new HistoryModuleItemPresenter and stores that presenter as
 * the view's tag. ItemClickListener reads the tag back to forward clicks to that presenter.
 */
package com.tencent.mgame.ui.views.modules;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.LatestAppInfo;
import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.domain.data.game.GameDetailManager;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.HorizontalListView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.presenters.modules.HistoryModuleItemPresenter;
import com.tencent.mgame.ui.views.MainListAdapter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;

import java.util.ArrayList;
import java.util.List;

public class HistoryModuleView extends LinearLayout implements IView {

    private MainListAdapter.TitleContainer titleContainer;

    private Presenter presenter;

    private FrameLayout contentFrame;

    private HorizontalListView listView;

    private HistoryAdapter adapter;

    private ImageView maskView;

    public HistoryModuleView(Context context, Presenter presenter) {
        super(context);
        this.presenter = presenter;
        setOrientation(VERTICAL);

        titleContainer = new MainListAdapter.TitleContainer(getContext());
        addView(titleContainer);

        contentFrame = new FrameLayout(getContext());
        addView(contentFrame);

        listView = new HorizontalListView(getContext(), null);
        listView.setDividerWidth(0);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFriction(0.05f);

        listView.setOnItemClickListener(new ItemClickListener(this));
        adapter = new HistoryAdapter(context);
        listView.setAdapter(adapter);
        // The list's height is HistoryItemView.ITEM_HEIGHT, the same height given to the mask
        // below, so the mask covers the full row.
        listView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                HistoryItemView.ITEM_HEIGHT));
        contentFrame.addView(listView);

        // Fading mask over the right edge of the list
        maskView = new ImageView(getContext());
        maskView.setBackgroundDrawable(AndroidResources.getDrawable2(R.drawable.history_mask));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AndroidResources.dpToPx(32),
                HistoryItemView.ITEM_HEIGHT);
        // The mask is added after the list in the FrameLayout, so it is drawn on top of it, 32dp
        // wide against the right edge.
        lp.gravity = Gravity.RIGHT;

        contentFrame.addView(maskView, lp);
    }

    /**
     * Elements must be LatestAppInfo. Only appId and openTime are copied into new objects, so the
     * adapter keeps its own instances. An empty list leaves the previous entries on screen,
     * because the adapter ignores it.
     */
    public void bind(String title, List appInfos) {
        titleContainer.setTitle(title);

        List<LatestAppInfo> copyAppInfos = new ArrayList<>();
        for (int i = 0; i < appInfos.size(); i++) {
            LatestAppInfo copyInfo = new LatestAppInfo();
            copyInfo.appId = ((LatestAppInfo) appInfos.get(i)).appId;
            copyInfo.openTime = ((LatestAppInfo) appInfos.get(i)).openTime;
            copyAppInfos.add(copyInfo);
        }

        adapter.setItems(copyAppInfos);
    }

    @Override
    public View asView() {
        return this;
    }

    static class ItemClickListener implements AdapterView.OnItemClickListener {
        final HistoryModuleView owner;

        ItemClickListener(HistoryModuleView owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The tag is the presenter that getView stored on this row; rows without such a tag
            // ignore the click.
            Object tag = view.getTag();
            if(tag instanceof HistoryModuleItemPresenter) {
                ((HistoryModuleItemPresenter)tag).onItemClick();
            }

        }
    }

    static class HistoryAdapter extends BaseAdapter {
        private List items = new ArrayList();
        private Context context;

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null or empty argument is ignored, so the old items and display stay as they were.
         */
        public void setItems(List items) {
            if(items != null && items.size() != 0) {
                this.items.clear();
                this.items.addAll(items);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call builds a new presenter bound to the row's current data, even when the view
         * itself is reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object view;
            // Only a HistoryItemView is reused; any other recycled view is replaced.
            if(convertView != null && convertView instanceof HistoryItemView) {
                view = convertView;
            } else {
                HistoryItemView newView = new HistoryItemView(this.context);
                view = newView;
            }

            LatestAppInfo item = (LatestAppInfo)this.items.get(position);
            GameDetailInfo detailInfo = GameDetailManager.getInstance(this.context).getDetail(item.appId);
            HistoryItemView itemView = (HistoryItemView)view;
            HistoryModuleItemPresenter presenter = new HistoryModuleItemPresenter(this.context);
            presenter.setPosition(item.openTime);
            presenter.bindHistoryItemView(itemView);
            presenter.bindData(detailInfo);
            ((View)view).setTag(presenter);
            return (View)view;
        }
    }

    public static class HistoryItemView extends LinearLayout implements IView {
        public static final int ICON_SIZE = AndroidResources.dpToPx(48);

        /**
         * ITEM_HEIGHT and TOP_PADDING are set in the static block at the end of the class, which
         * runs after ICON_SIZE is initialised because static initialisers run in textual order.
         * Their sum is 48 + 10 + 16 = 74dp, added as separately rounded pixel values.
         */
        public static final int ITEM_HEIGHT;

        public static final int TOP_PADDING;

        private QBWebGifImageView iconView;

        private TextView titleView;

        public HistoryItemView(Context context) {
             super(context);
             // 1 is LinearLayout.VERTICAL: the icon sits above the title.
             this.setOrientation(1);
             this.setPadding(AndroidResources.dpToPx(12), TOP_PADDING, AndroidResources.dpToPx(4), 0);
             this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ITEM_HEIGHT));
             iconView = new QBWebGifImageView(context,true);
             this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
             this.iconView.setCornerRadius((float)AndroidResources.dpToPx(13));
             this.iconView.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
             this.iconView.setLevel(128);
             LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ICON_SIZE, ICON_SIZE);
             // The icon and the title mirror the row's pressed state and are not clickable
             // themselves, so the list receives the click.
             this.iconView.setDuplicateParentStateEnabled(true);
             this.iconView.setClickable(false);
             iconLp.gravity = Gravity.CENTER_HORIZONTAL;
             this.addView(this.iconView, iconLp);
             this.titleView = new AlphaPressedTextView(context);
             // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, which makes this 10dp text.
             this.titleView.setTextSize(1, 10.0F);
             this.titleView.setIncludeFontPadding(false);
             this.titleView.setSingleLine();
             this.titleView.setClickable(false);
             this.titleView.setDuplicateParentStateEnabled(true);
             this.titleView.setEllipsize(TextUtils.TruncateAt.END);
             this.titleView.setTextColor(this.getResources().getColor(R.color.title_color_2));
             this.titleView.setGravity(Gravity.CENTER);
             // The title is as wide as the icon and single-line, so longer names are cut with an
             // ellipsis at the end.
             LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ICON_SIZE, LinearLayout.LayoutParams.WRAP_CONTENT);
             titleLp.topMargin = AndroidResources.dpToPx(6);
             titleLp.gravity = Gravity.CENTER_HORIZONTAL;
             this.addView(this.titleView, titleLp);
       }

       /**
        * A null or empty URL leaves the icon as it was. Only URLs ending in exactly ".gif" go
        * through loadGif; all others go through setImageUrl.
        */
       public void bind(String imageUrl, String title, int position) {
          if(!TextUtils.isEmpty(imageUrl)) {
              if(imageUrl.endsWith(".gif")){
                  iconView.loadGif(imageUrl);
              }else{
                  iconView.setImageUrl(imageUrl);
              }
          }

          this.titleView.setText(title);
       }

       @Override
       public View asView() {
          return this;
       }
        static {
            TOP_PADDING = AndroidResources.dpToPx(10);
            ITEM_HEIGHT = ICON_SIZE + TOP_PADDING + AndroidResources.dpToPx(16);
        }
    }
}
