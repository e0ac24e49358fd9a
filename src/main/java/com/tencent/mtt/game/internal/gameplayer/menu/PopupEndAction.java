package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.ViewGroup;

/**
 * After a bubble slid out: takes it off the screen and tells its listener.
 */
class PopupEndAction implements Runnable {
    final PopupAnimListener listener;

    PopupEndAction(PopupAnimListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PopupMessageView view = listener.owner;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.listener != null) {
            view.listener.onDismiss();
        }
    }
}
