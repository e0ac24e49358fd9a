/*
 * Presents the play-history module from the shared UserAppsManager host. It renders the share
 * title and app list into a HistoryModuleView and resizes the view by whether the list has any
 * items.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.mgame.domain.data.UserAppsManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.modules.HistoryModuleView;

import java.util.List;

public class HistoryModulePresenter extends Presenter {

    public static final String TAG = HistoryModulePresenter.class.getSimpleName();


    /**
     * Set in createRootView to the context the view was built with.
     */
    private Context viewContext;

    public HistoryModulePresenter(Context context) {
        super(context);
    }

    @Override
    public void bindView(int state, Bundle param) {

        // The bound host must be a UserAppsManager, or the cast throws.
        List apps = ((UserAppsManager) dataBinder).getApps();
        ((HistoryModuleView) rootView).bind(
                ((UserAppsManager) dataBinder).getShareTitle(), apps);

        // 处理 rootview没有数据时的高度问题
        if (apps == null || apps.size() == 0) {
            // A null or empty list gives the view a height of 1 pixel and full width, so the row
            // takes almost no space in its list.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ((HistoryModuleView) rootView).setLayoutParams(layoutParams);
        } else {
            // With one or more apps, the height wraps the content again, undoing an earlier 1
            // pixel height.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((HistoryModuleView) rootView).setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void createRootView(Context context) {
        viewContext = context;
        rootView = new HistoryModuleView(context, this);
    }

}
