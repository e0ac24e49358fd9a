/*
 * Runs HoverButton status steps on the main looper by message code: 1 starts hiding, 2 starts
 * showing, 3 resets the position, 4 clicks, while 11 and 12 finish a hide or a show.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HoverButtonHandler extends Handler {
    final HoverButton hoverButton;

    HoverButtonHandler(HoverButton hoverButton, Looper looper) {
        super(looper);
        this.hoverButton = hoverButton;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                hoverButton.enterStatus(MenuState.HIDING);
                hoverButton.snapToSide();
                break;
            case 2:
                hoverButton.enterStatus(MenuState.SHOWING);
                hoverButton.alignToScreen();
                break;
            case 3:
                hoverButton.enterStatus(MenuState.NONE);
                this.hoverButton.resetPosition();
                // A reset has no animation, so it goes straight on to SHOWN.
                this.hoverButton.handler.sendEmptyMessage(12);
                break;
            case 4:
                hoverButton.handleClick(hoverButton);
                break;
            case 11:
                hoverButton.enterStatus(MenuState.HIDDEN);
                break;
            case 12:
                hoverButton.enterStatus(MenuState.SHOWN);
                // run the click that arrived while the button was moving
                if (hoverButton.pendingMoveToEdge) {
                    hoverButton.handler.sendEmptyMessage(4);
                    // Cleared after queuing so the held click runs only once.
                    hoverButton.pendingMoveToEdge = false;
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

}
