/*
 * Ends a fold once every fold animation has ticked: clears the owner's children, hides it and
 * posts MSG_DONE_FOLD to its handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

class FoldEndCallback implements CompletionCallback {
    final MenuButtonsView owner;

    FoldEndCallback(MenuButtonsView mb) {
        owner = mb;
    }

    @Override
    public void onComplete() {
        owner.removeAllViews();
        owner.setVisibility(View.GONE);
        owner.handler.sendEmptyMessage(MenuButtonsHandler.MSG_DONE_FOLD);
    }
}
