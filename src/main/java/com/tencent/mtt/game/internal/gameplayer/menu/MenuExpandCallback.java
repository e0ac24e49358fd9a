/*
 * Runs when every expand animation has ticked the counter; posts MSG_DONE_EXPAND to the owner's
 * handler.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

class MenuExpandCallback implements CompletionCallback {
    final MenuButtonsView owner;

    MenuExpandCallback(MenuButtonsView mb) {
        owner = mb;
    }

    @Override
    public void onComplete() {
        // 整个展开动画完成
        owner.handler.sendEmptyMessage(MenuButtonsHandler.MSG_DONE_EXPAND);
    }
}
