/*
 * Presents one game tile in a GameItemView and launches the bound game when the tile is clicked.
 * The view is either built by createRootView or supplied through setRootView, and both paths
 * install the same click listener. bindView picks the small or big icon from the item type.
 */
package com.tencent.mgame.ui.presenters.modules;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.mgame.domain.data.game.GameDetailInfo;
import com.tencent.mgame.ui.presenters.base.Presenter;
import com.tencent.mgame.ui.views.base.GameItemView;
import com.tencent.mgame.ui.views.base.IView;

public class GridModuleItemPresenter extends Presenter{
    /**
     * Compared with GameItemView.ICON_SIZE to choose the icon, and also passed to the view's
     * constructor.
     */
    private int itemType;
    /**
     * Passed to the GameItemView constructor as the width of each item.
     */
    private int itemSize;
    public GridModuleItemPresenter(Context ctx, int type, int perItemWidth) {
        super(ctx);
        itemType = type;
        itemSize = perItemWidth;
    }

    @Override
    protected void bindView(int state, Bundle param) {
        // Types up to and including ICON_SIZE show the small icon; larger types show the big icon.
        if(itemType <= GameItemView.ICON_SIZE) {
            ((GameItemView) rootView).bind(((GameDetailInfo) dataBinder).getIcon(), ((GameDetailInfo) dataBinder).getName(),
                    ((GameDetailInfo) dataBinder).getTotalPlayer());
        }else{
            ((GameItemView) rootView).bind(((GameDetailInfo) dataBinder).getBigIcon(), ((GameDetailInfo) dataBinder).getName(),
                    ((GameDetailInfo) dataBinder).getTotalPlayer());
        }
    }

    @Override
    protected void createRootView(Context context) {
        rootView = new GameItemView(context, itemType, itemSize);
        ((GameItemView)rootView).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // dataBinder is read at click time, so the click launches the game of whatever
                // host is bound at that moment.
                reportEvent(((GameDetailInfo) dataBinder).getAppId());
            }
        });
    }

    @Override
    public void setRootView(IView view){
        // Routes every adopted view through bindGameItemView so it gets the click listener too;
        // any view that is not a GameItemView makes the cast throw.
        bindGameItemView((GameItemView) view);
    }

    public void bindGameItemView(GameItemView view){
        // Stores the view through the base setter, which registers no attach-state listener.
        super.setRootView(view);
        ((GameItemView)rootView).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                reportEvent(((GameDetailInfo) dataBinder).getAppId());
            }
        });
    }

}
