/*
 * Shows a web page in a MainCircleView, using the cookies held by CircleLoginManager. Every
 * bindView reloads the page from a fixed address, and loadCircle can also be called directly once
 * the view exists.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.CircleLoginManager;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.MainCircleView;

public class MainCirclePresenter extends Presenter {

    public MainCirclePresenter(Context activity) {
        super(activity);
    }

	public void loadCircle() {
        String URL = "http://portal.example";
        ((MainCircleView) rootView).setUrlWithCookies(URL, CircleLoginManager.getInstance().getCookies());
        ((MainCircleView) rootView).load();
    }

    @Override
    protected void bindView(int state, Bundle options) {
        loadCircle();
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new MainCircleView(getContext());
    }
}
