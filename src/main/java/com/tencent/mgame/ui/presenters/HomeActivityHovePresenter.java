/*
 * Controls a floating banner on the home screen. createRootView builds a hidden
 * HomeActivityHoverView. bindView hides it when HoverLayoutData reports it closed and otherwise
 * shows the first banner. The view calls onClose and onClick, which record the dismissal in
 * HoverLayoutData, open the banner's link and report events.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.mgame.IntentDispatcherActivity;
import com.tencent.mgame.domain.bussiness.stats.EventReporter;
import com.tencent.mgame.domain.data.HoverLayoutData;
import com.tencent.mgame.domain.model.ActivityBanner;
import com.tencent.mgame.ui.activity.BrowserActivity;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.HomeActivityHoverView;

import java.util.List;

public class HomeActivityHovePresenter extends Presenter{
    public HomeActivityHovePresenter(Context context) {
        super(context);
    }

    private void showHover() {
        ((HomeActivityHoverView)rootView).setVisibility(View.VISIBLE);
    }

    private void hideHover() {
        ((HomeActivityHoverView)rootView).setVisibility(View.GONE);
    }

    @Override
    protected void bindView(int loaderId, Bundle args) {
        if(HoverLayoutData.getInstance().isClosed()) {
            hideHover();
        } else {
            // Only the first banner in the list is shown; the others are ignored.
            List<ActivityBanner> item = HoverLayoutData.getInstance().getBanners();
            // A null or empty list leaves the view in its current state, which is hidden after
            // `createRootView`.
            if(item!= null && item.size() > 0) {
                showHover();
                ((HomeActivityHoverView)rootView).setBanner(item.get(0));
            }
        }
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new HomeActivityHoverView(context, this);
        hideHover();
    }

    /**
     * Records the dismissal in HoverLayoutData without changing the view's visibility itself. A
     * null banner skips only the report.
     */
    public void onClose(ActivityBanner banner) {
        HoverLayoutData.getInstance().dismiss();
        if(banner != null) {
            EventReporter.reportKeyValue("HOME_ACTIVITY_CLOSE_" + banner.id, banner.name);
        }
    }

    public void onClick(ActivityBanner banner) {
        if(banner != null) {
            try {
                // MGAME links go to IntentDispatcherActivity and URL links to BrowserActivity,
                // both with the url as intent data. Other types start nothing but are still
                // reported.
                switch (banner.type) {
                    case MGAME:
                        Intent intent = new Intent(getContext(), IntentDispatcherActivity.class);
                        intent.setData(Uri.parse(banner.url));
                        getContext().startActivity(intent);
                        break;
                    case URL:
                        intent = new Intent(getContext(), BrowserActivity.class);
                        intent.setData(Uri.parse(banner.url));
                        getContext().startActivity(intent);
                        break;

                }
                // Reached only if starting the activity did not throw. Any Throwable is swallowed,
                // so a failed launch is neither reported nor shown.
                EventReporter.reportKeyValue("HOME_ACTIVITY_" + banner.id, banner.name);
            } catch (Throwable ignored) {

            }
        }
    }
}
