/*
 * Runs GamePlayersMenuView status changes on the main looper: 1 starts expanding, 2 starts
 * folding, 11 sets EXPANDED and 12 sets NONE. For 1 and 2 the status is recorded before the
 * animation starts, so listeners hear of it first.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MenuHandler2 extends Handler {
    final GamePlayersMenuView menu;

    MenuHandler2(GamePlayersMenuView menu, Looper looper) {
        super(looper);
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                menu.enterStatus(MenuState.EXPANDING);
                menu.animateExpand();
                break;
            case 2:
                menu.enterStatus(MenuState.FOLDING);
                menu.animateFold();
                break;
            case 11:
                menu.enterStatus(MenuState.EXPANDED);
                break;
            case 12:
                menu.enterStatus(MenuState.NONE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
