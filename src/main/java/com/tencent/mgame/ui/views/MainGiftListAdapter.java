/*
 * Flattens two lists of gift groups into one ordered list of row objects for a list view. Each
 * list gets a title row, and then each group adds a game header, up to two gift rows, an optional
 * "more" row and a blank spacer. setData rebuilds the rows and notifies observers. getItemViewType
 * and getView then switch on each row object's class to pick one of five MainGiftListView row
 * views and bind it. A recycled convertView is cast straight to that view class.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.MTT.QbgGiftGroup;
import com.tencent.mgame.domain.data.GiftManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainGiftListAdapter extends BaseAdapter {

    private final static int VIEW_TYPE_TITLE = 0;
    private final static int VIEW_TYPE_GAME = 1;
    private final static int VIEW_TYPE_GIFT = 2;
    private final static int VIEW_TYPE_MORE = 3;
    private final static int VIEW_TYPE_BLANK = 4;

    private Context context;

    /**
     * Row models in display order. Each entry is an instance of one of the nested item classes,
     * and its class alone decides the row's view type and view.
     */
    private List<Object> items = Collections
                                         .synchronizedList(new ArrayList<Object>());

    public MainGiftListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Groups with a null or empty gift list add no rows. The trailing spacer is dropped; a
     * section that added no group keeps its title.
     */
    private void addGroups(List<QbgGiftGroup> groups) {
        for (QbgGiftGroup group : groups) {
            if (group.gifts == null || group.gifts.size() == 0) {

                continue;
            }
            GiftListGameItem gameItem = new GiftListGameItem(
                                                             MainGiftListAdapter.this);
            // game
            QbgGift giftdata = (QbgGift) group.gifts.get(0);

            gameItem.title = giftdata.gameName;
            gameItem.subtitle = giftdata.description;

            gameItem.icon = giftdata.detailUrl;
            gameItem.count = group.gifts.size();
            // The header summary comes from the start time of the group's last gift, not its
            // first.
            String startTm = ((QbgGift) group.gifts.get(group.gifts.size() - 1)).startTime;
            // reduce extra time
            if (!TextUtils.isEmpty(startTm) && startTm.length() > 11) {
                startTm = startTm.substring(0, 10);
            }
            gameItem.summary = startTm;

            items.add(gameItem);

            // 初始默认显示前两个
            for (int i = 0; i < group.gifts.size() && i < 2; i++) {
                QbgGift gift = (QbgGift) group.gifts.get(i);
                GiftListGiftItem giftItem = new GiftListGiftItem();
                // The row holds the object GiftManager returns for this gift's id, not the group's
                // own gift instance.
                giftItem.gift = GiftManager.getInstance()
                                           .getGift(gift.giftId);
                items.add(giftItem);

            }

            // Only groups with three or more gifts get a "more" row. A five-gift group yields a
            // header, two gift rows, a more row and a spacer.
            if (group.gifts.size() > 2) {

                GiftListMoreItem moreitem = new GiftListMoreItem(
                                                                 MainGiftListAdapter.this);
                moreitem.group = group;
                items.add(moreitem);

            }

            // blankitem
            GiftListBlankItem blankitem = new GiftListBlankItem(
                                                                MainGiftListAdapter.this);
            items.add(blankitem);

        }
        // 避免最后一个blankitem
        if (!items.isEmpty() && items.get(items.size() - 1) instanceof GiftListBlankItem) {
            items.remove(items.size() - 1);
        }
    }

    /**
     * Both lists must be non-null, since addGroups iterates them directly. The resulting order is:
     * recent title, recent groups, all-groups title, all groups.
     */
    public void setData(List<QbgGiftGroup> recentgroups,
                        List<QbgGiftGroup> allgroups) {
        items.clear();
        items.add(new GiftListTitleItem(this, "最近在玩"));
        addGroups(recentgroups);
        items.add(new GiftListTitleItem(this, "全部礼包"));

        addGroups(allgroups);

        // Tells the attached list to re-read the count and rebuild its visible rows from the new
        // list.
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

        // Ids are just positions, so they change whenever setData reorders or resizes the rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof GiftListTitleItem) {
            return VIEW_TYPE_TITLE;
        } else if (item instanceof GiftListGameItem) {
            return VIEW_TYPE_GAME;
        } else if (item instanceof GiftListGiftItem) {
            return VIEW_TYPE_GIFT;
        } else if (item instanceof GiftListMoreItem) {
            return VIEW_TYPE_MORE;
        } else if (item instanceof GiftListBlankItem) {
            return VIEW_TYPE_BLANK;
        } else {
            // Fallback for any other object. BaseAdapter's default returns type 0, the same type
            // as titles.
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getViewTypeCount() {

        // Must match the five VIEW_TYPE constants. The list only hands back a convertView of the
        // same type, and that is what keeps the casts in getView valid.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        Object item = items.get(position);
        if (item instanceof GiftListTitleItem) {

            GiftListTitleItem titleItem = (GiftListTitleItem) item;

            MainGiftListView.GiftListTitleView titleView = null;

            if (convertView == null) {
                titleView = new MainGiftListView.GiftListTitleView(context);
                view = titleView;

            } else {
                titleView = (MainGiftListView.GiftListTitleView) convertView;
                view = titleView;

            }
            titleView.bind(titleItem);

        } else if (item instanceof GiftListGameItem) {

            GiftListGameItem gameItem = (GiftListGameItem) item;
            MainGiftListView.GiftListGameView gameView = null;
            if (convertView == null) {
                gameView = new MainGiftListView.GiftListGameView(context);
                view = gameView;

            } else {
                gameView = (MainGiftListView.GiftListGameView) convertView;
                view = gameView;

            }
            gameView.bind(gameItem);

        } else if (item instanceof GiftListGiftItem) {
            GiftListGiftItem giftItem = (GiftListGiftItem) item;
            MainGiftListView.GiftListGiftView giftView = null;

            if (convertView == null) {
                giftView = new MainGiftListView.GiftListGiftView(context);
                view = giftView;

            } else {
                giftView = (MainGiftListView.GiftListGiftView) convertView;
                view = giftView;

            }
            giftView.bind(giftItem);

            // A gift row is marked last in its block when the next row is a spacer or title, or
            // when it is the final row. In a two-gift group the second gift row is last. In a
            // three-gift group the next row is "more", so no gift row is marked.
            if ((position < items.size() - 1)
                    && (items.get(position + 1) instanceof GiftListBlankItem || items
                                                                                     .get(position + 1) instanceof GiftListTitleItem)
                    || (position == items.size() - 1)) {
                giftView.setLastItem(true);
            } else {
                giftView.setLastItem(false);
            }

        } else if (item instanceof GiftListMoreItem) {
            GiftListMoreItem moreItem = (GiftListMoreItem) item;
            MainGiftListView.GiftListMoreView moreView = null;

            if (convertView == null) {
                moreView = new MainGiftListView.GiftListMoreView(context);
                view = moreView;

            } else {
                moreView = (MainGiftListView.GiftListMoreView) convertView;
                view = moreView;

            }
            moreView.bind(moreItem);

        } else if (item instanceof GiftListBlankItem) {
            // A spacer row has no model data, so its view is created or reused but never bound.
            MainGiftListView.GiftListBlankView blankView = null;
            if (convertView == null) {
                blankView = new MainGiftListView.GiftListBlankView(context);
                view = blankView;

            } else {
                blankView = (MainGiftListView.GiftListBlankView) convertView;
                view = blankView;

            }

        } else {

            // Rows of an unknown class get a new empty View every time, with no recycling.
            view = new View(context);

        }
        return view;
    }

    public static class GiftListTitleItem {
        public String text;
        /**
         * The owning adapter, set at construction.
         */
        final MainGiftListAdapter adapter;

        public GiftListTitleItem(MainGiftListAdapter adapter, String text) {
            super();
            this.adapter = adapter;
            this.text = text;
        }
    }

    public static class GiftListGameItem {
        public String title;
        public String subtitle;
        public int count;
        public String summary;
        public String icon;
        final MainGiftListAdapter adapter;

        public GiftListGameItem(MainGiftListAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

    public static class GiftListGiftItem {
        /**
         * Filled from GiftManager by gift id in addGroups, so it may differ from the group's
         * element.
         */
        public QbgGift gift;
    }

    public static class GiftListMoreItem {
        /**
         * The whole group, so the more row can reach the gifts beyond the first two shown.
         */
        public QbgGiftGroup group;
        final MainGiftListAdapter adapter;

        public GiftListMoreItem(MainGiftListAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }

    public static class GiftListBlankItem {
        final MainGiftListAdapter adapter;

        public GiftListBlankItem(MainGiftListAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    }
}
