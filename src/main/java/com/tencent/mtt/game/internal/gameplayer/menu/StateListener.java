package com.tencent.mtt.game.internal.gameplayer.menu;

/**
 * Steps of ExpandableMenuView's flip between its front (folded) and back (expanded) faces.
 */
public interface StateListener {
    void onExpanding();

    void onExpanded();

    void onFolding();

    void onFolded();
}
