/*
 * Shows the gift page as one scrolling list inside a FrameLayout, and supplies the row views that
 * list can show: section titles, game headers, gift entries, "more" links and blank spacers.
 * update() hands two lists to MainGiftListAdapter, and each row view takes one of the adapter's
 * nested item types through its bind method. Gift rows switch between a pick mode and a
 * copy-CD-key mode depending on whether the gift already carries a key. Clicks either start
 * GiftDetailActivity or GiftListActivity, or copy a key through the GiftManager singleton. Each
 * bind installs fresh listeners that hold the item just bound, so a reused row never acts on its
 * previous item.
 */
package com.tencent.mgame.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mgame.MTT.QbgGift;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.ui.activity.GiftDetailActivity;
import com.tencent.mgame.ui.activity.GiftListActivity;
import com.tencent.mgame.ui.base.AlphaPressedTextView;
import com.tencent.mgame.ui.base.QBWebGifImageView;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.ui.views.base.IView;

import java.util.List;

/**
 * 礼包页的ListView
 */
public class MainGiftListView extends FrameLayout implements IView {
    /**
     * Java runs field initializers after super(context) returns, so getContext() already has the
     * context here; the list and its adapter exist before the constructor body wires them
     * together.
     */
    private ListView listView = new ListView(getContext());
    private MainGiftListAdapter adapter = new MainGiftListAdapter(getContext());

    public MainGiftListView(Context context) {
        super(context);

        listView.setAdapter(adapter);
        // Divider height is zero and the selector is transparent because the row views draw their
        // own 1px divider lines and pressed backgrounds.
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setVerticalScrollBarEnabled(false);
        // The bottom padding is MainTabView.TAB_HEIGHT plus 16dp, so the last row can scroll past
        // that much space at the bottom; with clipToPadding turned off, rows still draw through
        // the padding while scrolling instead of being cut at its edge.
        listView.setPadding(0, 0, 0, MainTabView.TAB_HEIGHT + AndroidResources.dpToPx(16));
        listView.setClipToPadding(false);
        addView(listView);
    }

    /**
     * Passes both raw lists to the adapter as they are; this class keeps no copy, so the adapter
     * decides how the two groups are ordered and rendered.
     */
    public void update(List promoGroups, List bonusGroups) {
        adapter.setData(promoGroups, bonusGroups);
    }

    @Override
    public View asView() {
        return this;
    }

    /**
     * Section header row, 48dp tall with 10dp top padding, with its label centred between 16dp
     * side margins and a full-width 1px line along the bottom edge.
     */
    public static class GiftListTitleView extends FrameLayout
    {
        private TextView titleText;

        public GiftListTitleView(Context context)
        {
            super(context);
            // The row sets AbsListView.LayoutParams on itself because it is placed directly into a
            // ListView, which expects that params type for its children.
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48));
            setPadding(0, AndroidResources.dpToPx(10), 0, 0);
            setLayoutParams(itemParams);
            this.titleText = new TextView(getContext());
            this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_1));
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 16dp-scaled text rather than
            // raw pixels; the other setTextSize(1, ...) calls in this file use the same unit.
            this.titleText.setTextSize(1, 16.0F);
            this.titleText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.leftMargin = AndroidResources.dpToPx(16);
            frameParams.rightMargin = AndroidResources.dpToPx(16);
            frameParams.gravity = Gravity.CENTER_VERTICAL;
            addView(this.titleText, frameParams);
            View divider = new View(getContext());
            divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            frameParams.gravity = Gravity.BOTTOM;
            addView(divider, frameParams);
        }

        public void bind(MainGiftListAdapter.GiftListTitleItem item)
        {
            // Only the label changes on bind, so one instance can be reused for any title item.
            this.titleText.setText(item.text);
        }
    }

    /**
     * Game header row, 88dp tall: a 64dp rounded icon, then a vertical stack of title and
     * subtitle, on a faint white tint, with a full-width top line and a bottom line inset 16dp.
     */
    public static class GiftListGameView extends FrameLayout
    {
        private QBWebGifImageView iconView;
        private TextView titleText;
        private TextView subtitleText;

        public GiftListGameView(Context context)
        {
            super(context);
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(88));
            setLayoutParams(itemParams);
            // The colour string has alpha 0x08 out of 0xff, so the white tint barely lightens the
            // background.
            setBackgroundColor(Color.parseColor("#08ffffff"));
            LinearLayout rowLayout = new LinearLayout(getContext());
            // 0 is LinearLayout.HORIZONTAL: icon and text column sit side by side; the 1 passed
            // later for textLayout is VERTICAL.
            rowLayout.setOrientation(0);
            rowLayout.setPadding(AndroidResources.dpToPx(16), 0, AndroidResources.dpToPx(16), 0);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(rowLayout, frameParams);
            this.iconView = new QBWebGifImageView(getContext(), true);
            this.iconView.setCornerRadius(AndroidResources.dpToPx(13));
            this.iconView.setPlaceholderDrawable(new ColorDrawable(AndroidResources.getColor2(R.color.icon_placeholder)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidResources.dpToPx(64), AndroidResources.dpToPx(64));
            params.gravity = Gravity.CENTER_VERTICAL;
            rowLayout.addView(this.iconView, params);
            LinearLayout textLayout = new LinearLayout(getContext());
            textLayout.setOrientation(1);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = AndroidResources.dpToPx(14);
            rowLayout.addView(textLayout, params);
            this.titleText = new TextView(getContext());
            this.titleText.setTextSize(1, 15.0F);
            this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
            this.titleText.setGravity(Gravity.CENTER_VERTICAL);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayout.addView(this.titleText, params);
            this.subtitleText = new TextView(getContext());
            this.subtitleText.setTextSize(1, 12.0F);
            this.subtitleText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
            this.subtitleText.setGravity(Gravity.CENTER_VERTICAL);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = AndroidResources.dpToPx(3);
            textLayout.addView(this.subtitleText, params);
            View divider = new View(getContext());
            divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            frameParams.gravity = Gravity.TOP;
            addView(divider, frameParams);
            divider = new View(getContext());
            divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            frameParams.gravity = Gravity.BOTTOM;
            // The bottom line starts 16dp in while the top line spans the full width, so stacked
            // rows show an inset separator under each header.
            frameParams.leftMargin = AndroidResources.dpToPx(16);
            addView(divider, frameParams);
        }

        public void bind(MainGiftListAdapter.GiftListGameItem item)
        {
            // The icon is loaded from item.icon each bind; until it arrives, the view keeps the
            // placeholder colour set in the constructor.
            this.iconView.setImageUrl(item.icon);
            this.titleText.setText(item.title);
            // Renders as "%s gifts in total, last updated %s", with the count first and then the summary
            // (start time) as given.
            this.subtitleText.setText(String.format("共%s个礼包，最近更新日期%s", new Object[] { Integer.valueOf(item.count), item.summary }));
        }
    }

    /**
     * Gift entry row, 82dp tall: name, one-line description, and a line holding either the claimed
     * percentage plus progress bar or the CD key, with a 60x30dp action button at the right.
     * dividerParams is kept as a field so setLastItem can change the bottom line's inset after
     * construction.
     */
    public static class GiftListGiftView extends FrameLayout
    {
        private FrameLayout.LayoutParams dividerParams;
        private TextView titleText;
        private TextView descText;
        private TextView countText;
        private ProgressBar progressBar;
        private AlphaPressedTextView actionButton;

        public GiftListGiftView(Context context)
        {
            super(context);
            setBackgroundResource(R.drawable.gift_list_bg);
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(82));
            setLayoutParams(itemParams);
            LinearLayout textLayout = new LinearLayout(getContext());
            textLayout.setOrientation(1);
            textLayout.setPadding(AndroidResources.dpToPx(16), 0, AndroidResources.dpToPx(10), 0);
            FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // The 76dp right margin equals the button's 60dp width plus its 16dp right margin, so
            // long text never runs under the button.
            textLayoutParams.rightMargin = AndroidResources.dpToPx(76);
            addView(textLayout, textLayoutParams);
            this.titleText = new TextView(getContext());
            this.titleText.setTextSize(1, 15.0F);
            this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textLayout.addView(this.titleText, params);
            this.descText = new TextView(getContext());
            this.descText.setTextSize(1, 12.0F);
            this.descText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
            // Description and count text stay on one line and end with an ellipsis, which keeps
            // the row at its fixed 82dp height.
            this.descText.setSingleLine(true);
            this.descText.setEllipsize(TextUtils.TruncateAt.END);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = AndroidResources.dpToPx(3);
            textLayout.addView(this.descText, params);
            LinearLayout countLayout = new LinearLayout(getContext());
            countLayout.setOrientation(0);
            countLayout.setGravity(Gravity.CENTER_VERTICAL);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = AndroidResources.dpToPx(3);
            textLayout.addView(countLayout, params);
            this.countText = new TextView(getContext());
            this.countText.setTextSize(1, 12.0F);
            this.countText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
            this.countText.setSingleLine(true);
            this.countText.setEllipsize(TextUtils.TruncateAt.END);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            countLayout.addView(this.countText, params);
            this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // Max is 100, so bind can pass the claimed percentage straight to setProgress with no
            // scaling.
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
            this.progressBar.setMinimumHeight(AndroidResources.dpToPx(4));
            this.progressBar.setProgressDrawable(AndroidResources.getDrawable2(R.drawable.progressbar_horizontal));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(4));
            params.leftMargin = AndroidResources.dpToPx(10);
            params.rightMargin = AndroidResources.dpToPx(10);
            params.gravity = Gravity.CENTER_VERTICAL;
            countLayout.addView(this.progressBar, params);
            // ActionButton is the subclass below, which keeps a disabled button dimmed while it is
            // pressed.
            this.actionButton = new ActionButton(this, getContext());
            this.actionButton.setBackgroundResource(R.drawable.ic_open);
            this.actionButton.setText("领取");
            this.actionButton.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
            this.actionButton.setTextSize(1, 15.0F);
            this.actionButton.setGravity(Gravity.CENTER);
            this.actionButton.setPadding(0, 1, 0, 0);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(AndroidResources.dpToPx(60), AndroidResources.dpToPx(30));
            buttonParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            buttonParams.rightMargin = AndroidResources.dpToPx(16);
            addView(this.actionButton, buttonParams);
            View divider = new View(getContext());
            divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            this.dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            this.dividerParams.gravity = Gravity.BOTTOM;
            this.dividerParams.leftMargin = AndroidResources.dpToPx(16);
            addView(divider, this.dividerParams);
        }

        /**
         * An empty extra (the CD key) means the gift has not been picked. In that case the row shows the claimed
         * percentage and a pick button; otherwise it shows the CD key and a copy button.
         */
        public void bind(MainGiftListAdapter.GiftListGiftItem item)
        {
            this.titleText.setText(item.gift.name);
            this.descText.setText(item.gift.description);
            if (TextUtils.isEmpty(item.gift.extra))
            {
                // Integer division truncates the remaining share, so the claimed share rounds up. For
                // example, limit 1 and count 3 give 100 - 33 = 67.
                int claimedPercent = 100 - item.gift.limit * 100 / item.gift.count;
                // %% emits a literal percent sign, so a value of 67 renders as 已领取67%.
                this.countText.setText(String.format("已领取%s%%", new Object[] { Integer.valueOf(claimedPercent) }));
                this.progressBar.setVisibility(View.VISIBLE);
                this.progressBar.setProgress(claimedPercent);
                this.actionButton.setText("领取");
                // A new listener is set on every bind, holding this item; a recycled row therefore
                // never opens the gift it showed before.
                this.actionButton.setOnClickListener(new PickClickListener(this, item));
                // limit 0 means nothing is left: claimedPercent becomes 100 - 0 = 100, the bar
                // fills, and the button is disabled, made unclickable and drawn at 30% alpha.
                if (item.gift.limit == 0)
                {
                    this.actionButton.setEnabled(false);
                    this.actionButton.setClickable(false);
                    this.actionButton.setAlpha(0.3F);
                }
                else
                {
                    // This branch has to restore enabled, clickable and full alpha, because a
                    // recycled row may still carry the dimmed state from an earlier limit-0 bind.
                    this.actionButton.setEnabled(true);
                    this.actionButton.setClickable(true);
                    this.actionButton.setAlpha(1.0F);
                }
            }
            else
            {
                // Gift already picked: show its CD key and offer to copy it
                this.countText.setText(String.format("CDKey：%s", new Object[] { item.gift.extra }));
                this.progressBar.setVisibility(View.GONE);
                this.actionButton.setText("复制");
                // Enabled and alpha are reset for the same recycling reason; setOnClickListener
                // below also marks the button clickable again after a limit-0 bind turned that
                // off.
                this.actionButton.setEnabled(true);
                this.actionButton.setAlpha(1.0F);
                this.actionButton.setOnClickListener(new CopyCdKeyClickListener(this, item));
            }
            // The whole row gets its own listener that opens the detail view without picking; the
            // action button handles its own clicks, so pressing it does not also trigger this row
            // listener.
            setOnClickListener(new RowClickListener(this, item));
        }

        /**
         * The last row's bottom line spans the full width, while every other row's line starts
         * 16dp in; the change is made on the same params object the divider was added with.
         */
        public void setLastItem(boolean last)
        {
            if (last)
                this.dividerParams.leftMargin = 0;
            else
                this.dividerParams.leftMargin = AndroidResources.dpToPx(16);
            invalidate();
        }

        /**
         * Button used for pick and copy whose only change from its parent is how it looks while
         * pressed in the disabled state.
         */
        static class ActionButton extends AlphaPressedTextView
        {
            final GiftListGiftView giftView;

            ActionButton(GiftListGiftView view, Context context)
            {
                super(context);
                giftView = view;
            }

            @Override
            public void setPressed(boolean pressed)
            {
                // The parent's pressed handling runs first, and the 0.3 alpha is applied after it,
                // so a disabled button still looks dimmed.
                super.setPressed(pressed);
                // A disabled button keeps its dimmed look while pressed
                if (!isEnabled())
                    setAlpha(0.3F);
            }
        }

        /**
         * Click handler for the pick button: it opens the detail screen with the gift and asks
         * that screen to pick it.
         */
        static class PickClickListener
            implements View.OnClickListener
        {
            final GiftListGiftView giftView;
            final MainGiftListAdapter.GiftListGiftItem item;

            PickClickListener(GiftListGiftView view, MainGiftListAdapter.GiftListGiftItem giftItem)
            {
                giftView = view;
                item = giftItem;
            }

            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(giftView.getContext(), GiftDetailActivity.class);
                intent.putExtra("gift", item.gift);
                // doPick true marks this launch as coming from the pick button; the row listener
                // opens the same activity with false.
                intent.putExtra("doPick", true);
                giftView.getContext().startActivity(intent);
            }
        }

        /**
         * Click handler for the copy button once a gift holds a CD key.
         */
        static class CopyCdKeyClickListener
            implements View.OnClickListener
        {
            final GiftListGiftView giftView;
            final MainGiftListAdapter.GiftListGiftItem item;

            CopyCdKeyClickListener(GiftListGiftView view, MainGiftListAdapter.GiftListGiftItem giftItem)
            {
                giftView = view;
                item = giftItem;
            }

            @Override
            public void onClick(View view)
            {
                // Copying is left to GiftManager, keyed by giftId rather than by the shown text;
                // the toast that follows is shown right after the call without checking any
                // result.
                GiftManager.getInstance().copyCdKey(item.gift.giftId);
                Toast.makeText(giftView.getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Click handler for the row body: it opens the detail screen for the gift without starting
         * a pick.
         */
        static class RowClickListener
            implements View.OnClickListener
        {
            final GiftListGiftView giftView;
            final MainGiftListAdapter.GiftListGiftItem item;

            RowClickListener(GiftListGiftView view, MainGiftListAdapter.GiftListGiftItem giftItem)
            {
                giftView = view;
                item = giftItem;
            }

            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(giftView.getContext(), GiftDetailActivity.class);
                intent.putExtra("gift", item.gift);
                intent.putExtra("doPick", false);
                // Unlike the pick launch, this one adds FLAG_ACTIVITY_NEW_TASK and
                // FLAG_ACTIVITY_BROUGHT_TO_FRONT to the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                giftView.getContext().startActivity(intent);
            }
        }
    }

    /**
     * "More" row, 60dp tall, with a label giving the group's gift count and an arrow icon at the
     * right edge, which opens the full gift list for that group.
     */
    public static class GiftListMoreView extends FrameLayout
    {
        private ImageView arrowIcon;
        private TextView titleText;

        public GiftListMoreView(Context context)
        {
            super(context);
            setBackgroundResource(R.drawable.gift_list_bg);
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(60));
            setLayoutParams(itemParams);
            this.titleText = new TextView(getContext());
            this.titleText.setTextColor(AndroidResources.getColor2(R.color.title_color_2));
            this.titleText.setTextSize(1, 15.0F);
            this.titleText.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.leftMargin = AndroidResources.dpToPx(16);
            frameParams.rightMargin = AndroidResources.dpToPx(16);
            frameParams.gravity = Gravity.CENTER_VERTICAL;
            addView(this.titleText, frameParams);
            this.arrowIcon = new ImageView(getContext());
            this.arrowIcon.setImageDrawable(AndroidResources.getDrawable2(R.drawable.ic_arrow_more));
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.rightMargin = AndroidResources.dpToPx(16);
            frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            addView(this.arrowIcon, frameParams);
            View divider = new View(getContext());
            divider.setBackgroundColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
            frameParams.gravity = Gravity.BOTTOM;
            addView(divider, frameParams);
        }

        public void bind(MainGiftListAdapter.GiftListMoreItem item)
        {
            // The count in brackets is the size of the group's full gift list; for example, a
            // group with 12 gifts shows 查看更多礼包 (12).
            this.titleText.setText(String.format("查看更多礼包 (%s)", new Object[] { Integer.valueOf(item.group.gifts.size()) }));
            // The listener is replaced on each bind so it always refers to the group currently
            // shown.
            setOnClickListener(new OpenGiftListClickListener(this, item));
        }

        static class OpenGiftListClickListener
            implements View.OnClickListener
        {
            final GiftListMoreView moreView;
            final MainGiftListAdapter.GiftListMoreItem item;

            OpenGiftListClickListener(GiftListMoreView view, MainGiftListAdapter.GiftListMoreItem moreItem)
            {
                moreView = view;
                item = moreItem;
            }

            @Override
            public void onClick(View view)
            {
                // Opens GiftListActivity with type 0 and game extras taken from the group's first
                // gift.
                Intent intent = new Intent(moreView.getContext(), GiftListActivity.class);
                intent.putExtra("type", 0);
                // Reads element 0 of item.group.gifts, so the group must hold at least one gift,
                // or get(0) throws; the gameid extra is filled from that gift's iconUrl_ field as
                // written.
                intent.putExtra("gameid", ((QbgGift)item.group.gifts.get(0)).iconUrl_);
                intent.putExtra("gamename", ((QbgGift)item.group.gifts.get(0)).gameName);
                moreView.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Spacer row with no content, a fixed 16dp tall, used to add vertical gaps between groups in
     * the list.
     */
    public static class GiftListBlankView extends FrameLayout
    {
        public GiftListBlankView(Context context)
        {
            super(context);
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(16));
            setLayoutParams(itemParams);
        }
    }
}
