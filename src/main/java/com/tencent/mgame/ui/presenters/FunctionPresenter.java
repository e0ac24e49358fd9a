/*
 * Shows a FunctionMainUI for one function type. The view is built with this presenter as its
 * IFunctionPresenter and with the type string. bindView fills it with the games from the
 * TagGameIdsCache bound as dataBinder, and close finishes the hosting activity.
 */
package com.tencent.mgame.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mgame.domain.data.TagGameIdsCache;
import com.tencent.mgame.ui.activity.FunctionActivity;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.FunctionMainUI;

public class FunctionPresenter extends Presenter implements IFunctionPresenter {

    private String functionName;
    private String functionType;

    public FunctionPresenter(Context context, String name, String type) {
        super(context);
        functionName = name;
        functionType = type;
    }

    @Override
    public void close() {
        ((FunctionActivity) getContext()).finish();
    }

    @Override
    protected void bindView(int state, Bundle options) {
        ((FunctionMainUI) rootView).setModules(((TagGameIdsCache) dataBinder).getGames());
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new FunctionMainUI(context, this, functionType);
    }
}
