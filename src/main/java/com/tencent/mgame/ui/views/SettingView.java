package com.tencent.mgame.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mgame.R;
import com.tencent.mgame.domain.bussiness.h5game.share.ShareHelper;
import com.tencent.mgame.domain.data.PointsManager;
import com.tencent.mgame.domain.data.account.AccountManager;
import com.tencent.mgame.domain.feature.ConfigLoadTask;
import com.tencent.mgame.domain.feature.UpgradeManager;
import com.tencent.mgame.ui.activity.AboutActivity;
import com.tencent.mgame.ui.activity.AccountActivity;
import com.tencent.mgame.ui.activity.FeedbackActivity;
import com.tencent.mgame.ui.activity.GiftListActivity;
import com.tencent.mgame.ui.presenters.UserCenterPresenter;
import com.tencent.mgame.util.AndroidResources;
import com.tencent.mgame.dispatch.session.SessionInfo;

/**
 * Settings tab page: a user-center header, then a list whose rows come from itemIds. Every
 * clickable row sends its click to onClick, which picks the action by view id.
 */
public class SettingView extends LinearLayout implements View.OnClickListener {
    private ListView listView;

    public SettingView(Context context) {
        super(context);
        // Bottom padding equals MainTabView.TAB_HEIGHT, so the content ends that far above the
        // bottom edge.
        setPadding(0, 0, 0, MainTabView.TAB_HEIGHT);
        setOrientation(VERTICAL);

        UserCenterPresenter userCenterPresenter = new UserCenterPresenter(context, true);
        userCenterPresenter.bindData(AccountManager.getInstance(context));
        View userCenterView = userCenterPresenter.getView();
        // Id 1004 sends taps on the header to the AccountActivity branch of onClick.
        userCenterView.setId(1004);
        this.addView(userCenterView, new LinearLayout.LayoutParams(-1, -2));
        userCenterView.setOnClickListener(this);

        this.listView = new ListView(getContext());
        this.listView.setPadding(0, 0, 0, AndroidResources.dpToPx(16.0F));
        this.listView.setAdapter(new SettingView$SettingListAdapter(this));
        this.listView.setDividerHeight(0);
        // A transparent selector means the list draws no pressed highlight of its own; rows rely
        // on their own backgrounds.
        this.listView.setSelector(new ColorDrawable(0));
        this.listView.setVerticalScrollBarEnabled(false);
        // With clipToPadding off, the 16dp bottom padding scrolls in as empty space after the last
        // row instead of clipping it.
        this.listView.setClipToPadding(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = AndroidResources.dpToPx(24.0F);
        this.addView(this.listView, lp);
    }

    /**
     * Acts only on ItemContainer rows found by id in this view's tree. A row that is not currently
     * built is skipped with no error.
     */
    public void setItemLoading(int id, boolean isLoading) {
        View view = findViewById(id);
        if (view instanceof SettingView$ItemContainer) {
            ((SettingView$ItemContainer) view).setLoading(isLoading);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 1001) {
            Intent intent = new Intent(getContext(), AboutActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT is added as well.
            intent.addFlags(268435456);
            intent.addFlags(4194304);
            getContext().startActivity(intent);
        } else if (v.getId() == 1002) {
            Intent intent = new Intent(getContext(), FeedbackActivity.class);
            intent.addFlags(268435456);
            getContext().startActivity(intent);
        } else if (v.getId() == 1003) {
            // The spinner is shown before the check starts; SettingView$1 clears it when the
            // result arrives.
            setItemLoading(1003, true);
            UpgradeManager.getInstance().checkUpgrade(new SettingView$1(this));
        } else if (v.getId() == 1004) {
            Intent intent = new Intent(getContext(), AccountActivity.class);
            intent.addFlags(268435456);
            getContext().startActivity(intent);
        } else if (v.getId() == 1006) {
            Intent intent = new Intent(getContext(), GiftListActivity.class);
            intent.putExtra("type", 1);
            getContext().startActivity(intent);
        } else if (v.getId() == 1007) {
            // Needs the context to be an Activity, or this cast throws. The 1009 branch has the
            // same requirement.
            Activity activity = (Activity) getContext();
            new ShareHelper(getContext()).share(activity, 0, "http://share.example/cgi-bin/apps/unified_jump?appid=YOUR_APP_ID&actionFlag=0", "http://res.example/mgame/application_icon.jpg", AndroidResources.getString2(R.string.app_name), AndroidResources.getString2(R.string.intro_simple), 0, new SettingView$2(this));
        } else if (v.getId() == 1005) {
            PointsManager.getInstance().queryDuibaMallUrl(new SettingView$3(this));
        } else if (v.getId() == 1008) {
            // SettingView$4 clears the spinner and shows a toast once the config load reports
            // back.
            setItemLoading(1008, true);
            new ConfigLoadTask(getContext(), SessionInfo.getUserKey(), SessionInfo.getSessionKey()).setListener(new SettingView$4(this));
        } else if (v.getId() == 1009) {
            FeedbackActivity.joinQQGroup((Activity) getContext());
        }

    }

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
     * Row order of the list. ID_DIVIDER (0) becomes a 16dp gap. Every id needs a case in
     * SettingListAdapter.getView, and the divider types there assume this order.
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
}
