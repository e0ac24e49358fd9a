/*
 * Builds the settings tab: a user-center header on top and a ListView of fixed rows below, whose
 * order comes from itemIds. SettingListAdapter turns each id into an ItemContainer row or a
 * spacer. It tags each row with its id and routes row clicks back to SettingView.onClick, which
 * dispatches by id to start an activity or an asynchronous task. Asynchronous branches first show
 * a row spinner through setItemLoading. The static callback classes hold the SettingView so they
 * can find the same row by id and clear the spinner when the result arrives. ItemContainer draws
 * its own separator lines, chosen per row by setDividerType.
 */
package com.tencent.mgame.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.ValueCallback;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.h5game.sdk.AppJumpResult;
import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.h5game.share.ShareHelper;
import com.tencent.mgame.domain.data.GiftManager;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.data.upgrade.MTT.UpgradeRsp;
import com.tencent.mgame.domain.feature.ConfigListener;
import com.tencent.mgame.domain.feature.ConfigLoadTask;
import com.tencent.mgame.domain.feature.UpgradeManager;
import com.tencent.mgame.ui.activity.AboutActivity;
import com.tencent.mgame.ui.activity.AccountActivity;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.activity.FeedbackActivity;
import com.tencent.mgame.ui.activity.GiftListActivity;
import com.tencent.mgame.ui.presenters.UserCenterPresenter;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.dispatch.session.SessionInfo;

/**
 * Serves as the click listener for the header and every list row, so each clickable view must
 * carry one of the ID_ constants or 1004 for onClick to act on it.
 */
public class SettingView extends LinearLayout implements View.OnClickListener {
    private ListView listView;

    public SettingView(Context context) {
        super(context);
        // Bottom padding equals MainTabView.TAB_HEIGHT, so the content ends that far above the
        // bottom edge.
        setPadding(0, 0, 0, MainTabView.TAB_HEIGHT);
        setOrientation(VERTICAL);

        // The header comes from UserCenterPresenter bound to the AccountManager instance; its id
        // 1004 is what onClick checks to open the account screen.
        UserCenterPresenter userCenterPresenter = new UserCenterPresenter(context, true);
        userCenterPresenter.bindData(AccountManager.getInstance(context));
        View userCenterView = userCenterPresenter.getView();
        userCenterView.setId(1004);
        this.addView(userCenterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        userCenterView.setOnClickListener(this);

        this.listView = new ListView(getContext());
        this.listView.setPadding(0, 0, 0, AndroidResources.dpToPx(16.0F));
        // The adapter holds this view so every row it builds can register it as click listener.
        this.listView.setAdapter(new SettingListAdapter(this));
        // Separators are drawn by ItemContainer.dispatchDraw, so the list's own divider is zero
        // height and the press selector is transparent.
        this.listView.setDividerHeight(0);
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setVerticalScrollBarEnabled(false);
        // With clipToPadding off, rows scroll through the 16dp bottom padding instead of being cut
        // at it, while the last row can still scroll clear of the bottom edge.
        this.listView.setClipToPadding(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AndroidResources.dpToPx(24.0F);
        this.addView(this.listView, lp);
    }

    /**
     * Looks the row up by id anywhere under this view. If the row is not currently in the list, or
     * is not an ItemContainer, the call does nothing; findViewById returns null for a missing row.
     * The visible change itself is posted by ItemContainer.setLoading rather than applied here.
     */
    public void setItemLoading(int id, boolean isLoading) {
        View view = findViewById(id);
        if (view instanceof ItemContainer) {
            ((ItemContainer) view).setLoading(isLoading);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, using the ids set in SettingListAdapter.getView
        // plus 1004 for the header.
        if (v.getId() == ID_ABOUT_US) {
            Intent intent = new Intent(getContext(), AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            getContext().startActivity(intent);
        } else if (v.getId() == ID_FEEDBACK) {
            Intent intent = new Intent(getContext(), FeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (v.getId() == ID_CHECKUPDATE) {
            // The spinner is shown before the check starts; CheckUpdateCallback clears it when the
            // result arrives.
            setItemLoading(ID_CHECKUPDATE, true);
            // CheckUpdateCallback keeps this view so it can find the row again by ID_CHECKUPDATE.
            UpgradeManager.getInstance().checkUpgrade(new CheckUpdateCallback(this));
        } else if (v.getId() == 1004) {
            Intent intent = new Intent(getContext(), AccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (v.getId() == ID_MY_GIFTS) {
            Intent intent = new Intent(getContext(), GiftListActivity.class);
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
        } else if (v.getId() == ID_SHARE_FRIEND) {
            // Needs the context to be an Activity, or this cast throws. The ID_JOIN_QQGROUP branch has the
            // same requirement.
            Activity activity = (Activity) getContext();
            // ShareCallback is handed the share result when ShareHelper reports it.
            new ShareHelper(getContext()).share(activity, 0, "http://share.example/cgi-bin/apps/unified_jump?appid=YOUR_APP_ID&actionFlag=0", "http://res.example/mgame/application_icon.jpg", AndroidResources.getString2(R.string.app_name), AndroidResources.getString2(R.string.intro_simple), 0, new ShareCallback(this));
        } else if (v.getId() == ID_MY_COINS) {
            // The mall URL is fetched asynchronously; OpenMallUrlCallback opens it in
            // BrowserActivity only if it is non-empty.
            PointsManager.getInstance().queryDuibaMallUrl(new OpenMallUrlCallback(this));
        } else if (v.getId() == ID_CLEAR_CACHE) {
            // ClearCacheListener clears the spinner and shows a toast once the config load reports
            // back.
            setItemLoading(ID_CLEAR_CACHE, true);
            new ConfigLoadTask(getContext(), SessionInfo.getUserKey(), SessionInfo.getSessionKey()).setListener(new ClearCacheListener(this));
        } else if (v.getId() == ID_JOIN_QQGROUP) {
            FeedbackActivity.joinQQGroup((Activity) getContext());
        }

    }

    /**
     * ID_DIVIDER marks a spacer row in itemIds, not a clickable item. The other constants double
     * as view ids, so they must stay distinct from each other and from the header's 1004.
     */
    static final int ID_DIVIDER = 0;
    static final int ID_MY_GIFTS = 1006;
    static final int ID_ABOUT_US = 1001;
    static final int ID_FEEDBACK = 1002;
    static final int ID_CHECKUPDATE = 1003;
    static final int ID_MY_COINS = 1005;
    static final int ID_SHARE_FRIEND = 1007;
    static final int ID_CLEAR_CACHE = 1008;
    static final int ID_JOIN_QQGROUP = 1009;
    /**
     * The adapter indexes this array directly by position, so reordering it reorders the screen.
     * Divider types follow groups here: My Gifts (type 0, full top line) opens the first group and
     * My Coins (type 2) closes it. After the spacer, Share (type 0) opens the second group, the
     * inset rows follow, and the last entry (type 2) closes it.
     */
    static final int[] itemIds = new int[]{ID_MY_GIFTS,//按照这个顺序
            ID_MY_COINS,
            ID_DIVIDER,
            ID_SHARE_FRIEND,
            ID_FEEDBACK,
            ID_ABOUT_US,
            ID_CHECKUPDATE,
            ID_CLEAR_CACHE,
            ID_JOIN_QQGROUP};

    /**
     * Adapter over itemIds. getView builds a fresh row on every call and ignores convertView, so
     * rows are never recycled, and a spinner set on a row is lost once that row is rebuilt.
     */
    public static class SettingListAdapter extends BaseAdapter {
        final SettingView settingView;

        public SettingListAdapter(SettingView view) {
            this.settingView = view;
        }

        @Override
        public int getCount() {
            return SettingView.itemIds.length;
        }

        @Override
        public Object getItem(int position) {
            return SettingView.itemIds[position];
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not the setting id; getItem gives the id.
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            // Every non-spacer row is 48dp tall. It gets its id so onClick and setItemLoading can
            // match it, and it uses SettingView as its click listener.
            switch (SettingView.itemIds[position]) {
                // Spacer between the two groups: 16dp of empty height, with no id and no click
                // handling.
                case 0:
                    item = new View(this.settingView.getContext());
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(16.0F)));
                    break;
                case SettingView.ID_ABOUT_US:
                    item = new ItemContainer(this.settingView.getContext(), R.string.lbl_about_us, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setOnClickListener(this.settingView);
                    item.setId(SettingView.ID_ABOUT_US);
                    ((ItemContainer) item).setDividerType(1);
                    break;
                case SettingView.ID_FEEDBACK:
                    item = new ItemContainer(this.settingView.getContext(), R.string.lbl_feedback, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setOnClickListener(this.settingView);
                    item.setId(SettingView.ID_FEEDBACK);
                    ((ItemContainer) item).setDividerType(1);
                    break;
                case SettingView.ID_CHECKUPDATE:
                    item = new ItemContainer(this.settingView.getContext(), R.string.lbl_checkupdate, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_CHECKUPDATE);
                    item.setOnClickListener(this.settingView);
                    ((ItemContainer) item).setDividerType(1);
                    break;
                case SettingView.ID_MY_COINS:
                    item = new ItemContainer(this.settingView.getContext(), R.string.coins, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_MY_COINS);
                    item.setOnClickListener(this.settingView);
                    ((ItemContainer) item).setDividerType(2);
                    break;
                case SettingView.ID_MY_GIFTS:
                    // A new MyGiftsPresenter is bound to GiftManager on each call, and its root
                    // ItemContainer shows the promo group count. The instanceof test only guards
                    // the divider call.
                    MyGiftsPresenter myGiftsPresenter = new MyGiftsPresenter(this.settingView.getContext());
                    myGiftsPresenter.bindData(GiftManager.getInstance());
                    item = myGiftsPresenter.getView();
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_MY_GIFTS);
                    item.setOnClickListener(this.settingView);
                    if (item instanceof ItemContainer) {
                        ((ItemContainer) item).setDividerType(0);
                    }
                    break;
                case SettingView.ID_SHARE_FRIEND:
                    item = new ItemContainer(this.settingView.getContext(), R.string.share, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_SHARE_FRIEND);
                    item.setOnClickListener(this.settingView);
                    ((ItemContainer) item).setDividerType(0);
                    break;
                case SettingView.ID_CLEAR_CACHE:
                    item = new ItemContainer(this.settingView.getContext(), R.string.lbl_clear, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_CLEAR_CACHE);
                    item.setOnClickListener(this.settingView);
                    ((ItemContainer) item).setDividerType(1);
                    break;
                case SettingView.ID_JOIN_QQGROUP:
                    item = new ItemContainer(this.settingView.getContext(), R.string.lbl_join_qqgroup, R.drawable.ic_arrow_more, R.drawable.item_loading);
                    item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidResources.dpToPx(48.0F)));
                    item.setId(SettingView.ID_JOIN_QQGROUP);
                    item.setOnClickListener(this.settingView);
                    ((ItemContainer) item).setDividerType(2);
                    break;
                // Ids not handled above get an empty view with no layout params.
                default:
                    item = new View(this.settingView.getContext());
                    break;
            }
            return item;
        }
    }

    /**
     * One settings row laid out horizontally: a title that takes the spare width, an optional
     * count, and a 16dp icon slot at the right. The slot holds either the arrow or the spinning
     * loading image, with the other gone.
     */
    public static class ItemContainer extends LinearLayout implements IView {
        ImageView arrowView;
        ImageView loadingView;
        TextView countText;
        /**
         * Used for every divider rectangle in dispatchDraw; its color is set once in the
         * constructor.
         */
        private Paint dividerPaint;
        /**
         * Values 0 to 3 select the lines drawn in dispatchDraw, and any other value draws none. It
         * stays 0, a full-width top line, until setDividerType is called.
         */
        private int dividerType;

        public ItemContainer(Context context, int textId, int arrowResId, int loadingArrow) {
            super(context);
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(AndroidResources.getColor2(R.color.usercenter_divider_color));
            setBackgroundResource(R.drawable.setting_bg);
            // This 24dp left padding is also the inset where divider types 1 and 2 start their top
            // line.
            setPadding(AndroidResources.dpToPx(24.0F), 0, 0, 0);
            setOrientation(0);
            TextView titleText = new TextView(context);
            titleText.setText(textId);
            titleText.setClickable(false);
            // Size unit 0 is pixels, so the dimension resource is applied as-is.
            titleText.setTextSize(0, AndroidResources.getDimensionPixelSize(R.dimen.t2_5));
            titleText.setTextColor(AndroidResources.getColor2(R.color.usercenter_text_color));
            titleText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Width 0 with weight 1 gives the title all the width left after the count and icon.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            addView(titleText, lp);
            this.countText = new TextView(context);
            this.countText.setClickable(false);
            this.countText.setTextSize(0, AndroidResources.getDimensionPixelSize(R.dimen.t2));
            this.countText.setTextColor(AndroidResources.getColor2(R.color.title_color_3));
            this.countText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(this.countText, lp1);
            // Stays hidden until setCount receives a non-zero value.
            this.countText.setVisibility(View.GONE);
            this.arrowView = new ImageView(context);
            this.arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.arrowView.setImageResource(arrowResId);
            this.arrowView.setClickable(false);
            LayoutParams lp2 = new LayoutParams(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(16.0F));
            lp2.rightMargin = AndroidResources.dpToPx(24.0F);
            lp2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            addView(this.arrowView, lp2);
            this.loadingView = new ImageView(context);
            this.loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.loadingView.setImageResource(loadingArrow);
            this.loadingView.setClickable(false);
            // The arrow and loading image share the same size, margin and gravity, and at most one
            // is visible, so they take turns in one slot.
            this.loadingView.setVisibility(View.GONE);
            LayoutParams lp3 = new LayoutParams(AndroidResources.dpToPx(16.0F), AndroidResources.dpToPx(16.0F));
            lp3.rightMargin = AndroidResources.dpToPx(24.0F);
            lp3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            addView(this.loadingView, lp3);
        }

        public void setDividerType(int type) {
            this.dividerType = type;
            // Invalidating forces a redraw, so the new lines appear without any layout change.
            invalidate();
        }

        /**
         * The change runs later through post, on the thread that handles this view's messages, not
         * inside this call.
         */
        public void setLoading(boolean isLoading) {
            post(new ApplyLoadingState(this, isLoading));
        }

        /**
         * Also ends any loading state and restores the arrow. Any non-zero count, negative ones
         * included, is shown as the number followed by a fixed suffix; for example, 3 becomes "3"
         * plus that suffix. A count of zero hides the text.
         */
        public void setCount(int count) {
            this.arrowView.setVisibility(View.VISIBLE);
            this.loadingView.clearAnimation();
            this.loadingView.setVisibility(View.GONE);
            if (count != 0) {
                this.countText.setVisibility(View.VISIBLE);
                TextView textView = this.countText;
                StringBuilder stringBuilder = new StringBuilder();
                textView.setText(stringBuilder.append(count).append("张").toString());
                return;
            }
            this.countText.setVisibility(View.GONE);
        }

        @Override
        public View asView() {
            return this;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Lines are drawn after the children so they sit on top of the row content; each is
            // 1px tall.
            super.dispatchDraw(canvas);
            switch (this.dividerType) {
                // Type 0 draws a full-width top line, opening a group.
                case 0:
                    canvas.drawRect(0.0f, 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                    return;
                // Type 1 draws a top line starting at the left padding, for rows inside a group.
                case 1:
                    canvas.drawRect((float) getPaddingLeft(), 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                    return;
                // Type 2 draws the inset top line plus a full-width bottom line, closing a group.
                case 2:
                    canvas.drawRect((float) getPaddingLeft(), 0.0f, (float) getWidth(), 1.0f, this.dividerPaint);
                    float f = 0.0f;
                    float height = (float) (getHeight() - 1);
                    float width = (float) getWidth();
                    canvas.drawRect(f, height, width, (float) getHeight(), this.dividerPaint);
                    return;
                // Type 3 draws full-width lines at top and bottom.
                case 3:
                    f = 0.0f;
                    width = (float) getWidth();
                    canvas.drawRect(f, 0.0f, width, 1.0f, this.dividerPaint);
                    canvas.drawRect(0.0f, (float) (getHeight() - 1), (float) getWidth(), (float) getHeight(), this.dividerPaint);
                    return;
                default:
                    return;
            }
        }

        /**
         * Applies a loading state once the message posted by setLoading runs.
         */
        static class ApplyLoadingState implements Runnable {
            final ItemContainer container;
            final boolean isLoading;

            ApplyLoadingState(ItemContainer container, boolean isLoading) {
                this.container = container;
                this.isLoading = isLoading;
            }

            @Override
            public void run() {
                // While loading, the row stops taking clicks, so a second tap cannot start another
                // request. The count and arrow hide, and the image spins 360 degrees about its
                // center every 1000 ms, repeating until cleared.
                if (isLoading) {
                    this.container.setClickable(false);
                    this.container.countText.setVisibility(View.GONE);
                    this.container.arrowView.setVisibility(View.GONE);
                    this.container.loadingView.setVisibility(View.VISIBLE);
                    RotateAnimation an = new RotateAnimation(0f,360f,
                            Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                    an.setDuration(1000);
                    an.setRepeatMode(Animation.RESTART);
                    an.setRepeatCount(Animation.INFINITE);
                    this.container.loadingView.startAnimation(an);
                    return;
                }
                // When loading ends, clicks and the arrow return and the spin stops. The count
                // text stays hidden until setCount shows it again.
                this.container.setClickable(true);
                this.container.arrowView.setVisibility(View.VISIBLE);
                this.container.loadingView.clearAnimation();
                this.container.loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Presenter whose root is the My Gifts ItemContainer; bindView shows how many promo groups the
     * bound GiftManager reports.
     */
    public static class MyGiftsPresenter extends Presenter {
        public MyGiftsPresenter(Context context) {
            super(context);
        }

        @Override
        protected void createRootView(Context context) {
            this.rootView = new ItemContainer(context, R.string.my_gifts, R.drawable.ic_arrow_more, R.drawable.item_loading);
        }

        /**
         * The bound data must be a GiftManager and the root an ItemContainer, or these casts
         * throw. Zero groups hides the count.
         */
        @Override
        protected void bindView(int reason, Bundle data) {
            ((ItemContainer) this.rootView).setCount(((GiftManager) this.dataBinder).getPromoGroups().size());
        }
    }

    /**
     * Receives the result of UpgradeManager.checkUpgrade started from onClick.
     */
    static class CheckUpdateCallback implements com.tencent.smtt.sdk.ValueCallback {
        final SettingView settingView;

        CheckUpdateCallback(SettingView view) {
            settingView = view;
        }

        public void onUpgradeChecked(UpgradeRsp value) {
            // The spinner is cleared and the dialog shown only when the context is an Activity;
            // otherwise the result is dropped and the row stays in loading state.
            if (this.settingView.getContext() instanceof Activity) {
                this.settingView.setItemLoading(SettingView.ID_CHECKUPDATE, false);
                UpgradeManager.showUpgradeDialog((Activity) this.settingView.getContext(), value);
            }
        }

        @Override
        public void onReceiveValue(Object obj) {
            // The value must be an UpgradeRsp, or this cast throws ClassCastException.
            onUpgradeChecked((UpgradeRsp) obj);
        }
    }

    /**
     * Result callback handed to ShareHelper.share from onClick.
     */
    static class ShareCallback implements ValueCallback {
        final SettingView settingView;

        ShareCallback(SettingView view) {
            settingView = view;
        }

        public void handleResult(AppJumpResult value) {
        }

        @Override
        public void onReceiveValue(Object obj) {
            // Casts the value to AppJumpResult before handing it on; any other type throws.
            handleResult((AppJumpResult) obj);
        }
    }

    static class OpenMallUrlCallback implements ValueCallback {
        final SettingView settingView;

        OpenMallUrlCallback(SettingView view) {
            settingView = view;
        }

        public void openUrl(String url) {
            // A null or empty URL opens nothing and gives no feedback.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this.settingView.getContext(), BrowserActivity.class);
                // BrowserActivity reads the address from the extra_url extra.
                intent.putExtra("extra_url", url);
                this.settingView.getContext().startActivity(intent);
            }
        }

        @Override
        public void onReceiveValue(Object obj) {
            openUrl((String) obj);
        }
    }

    static class ClearCacheListener implements ConfigListener {
        final SettingView settingView;

        ClearCacheListener(SettingView view) {
            settingView = view;
        }

        @Override
        public void onConfigLoaded(String key) {
            // Clears the spinner first, then shows a short toast with a fixed message followed by
            // key.
            this.settingView.setItemLoading(SettingView.ID_CLEAR_CACHE, false);
            // key is the size that was cleared, e.g. "1.50KB".
            Toast.makeText(this.settingView.getContext(), "缓存已成功清理 " + key, Toast.LENGTH_SHORT).show();
        }
    }
}
