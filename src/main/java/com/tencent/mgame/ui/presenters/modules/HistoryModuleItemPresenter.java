/*
 * Presents one row of the history module, showing the bound game's icon and name with a position
 * set from outside. A click launches the game, either through the listener installed in
 * createRootView or through onItemClick for views supplied with setRootView.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.IView;
import com.tencent.mgame.ui.views.modules.HistoryModuleView;

public class HistoryModuleItemPresenter extends Presenter{

    private int position;

    /**
     * Does the same launch as the click listener installed in createRootView.
     */
    public void onItemClick(){
        reportEvent(((GameDetailInfo)dataBinder).getAppId());
    }

    /**
     * bindView reads position, so call this before a render for the row to show the right index.
     */
    public void setPosition(int pos){
        position = pos;
    }

    public HistoryModuleItemPresenter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindView(int state, Bundle param) {
        HistoryModuleView.HistoryItemView item = (HistoryModuleView.HistoryItemView)rootView;
        item.bind(((GameDetailInfo) dataBinder).getIcon(), ((GameDetailInfo) dataBinder).getName(), position);
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new HistoryModuleView.HistoryItemView(context);
        ((HistoryModuleView.HistoryItemView)rootView).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                reportEvent(((GameDetailInfo)dataBinder).getAppId());
            }
        });
    }

    @Override
    public void setRootView(IView view){
        // Any view that is not a HistoryItemView makes the cast throw ClassCastException.
        bindHistoryItemView((HistoryModuleView.HistoryItemView) view);
    }

    public void bindHistoryItemView(HistoryModuleView.HistoryItemView view){
        // Unlike createRootView, this path installs no click listener on the view.
        super.setRootView(view);
    }

}
