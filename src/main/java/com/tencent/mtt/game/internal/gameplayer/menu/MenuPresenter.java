package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

import com.tencent.mtt.game.api.menu.data.MenuData;

import java.util.List;

/**
 * The expandable button column of the float menu.
 */
public interface MenuPresenter {

    View getView();

    void startExpand();

    void startFold();

    void setButtonsData(MenuData data);

    /** Shows or hides the red dot of the button with that name. */
    void setButtonDot(String name, boolean show);

    List collectVisibleButtons();

    void setStateListener(MenuStateListener listener);

    void setMainId(int id);
}
