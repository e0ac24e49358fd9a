/*
 * Turns four message codes into status changes of the owning MenuButtonsView, on whichever looper
 * it is given. A start message sets the moving state first and then calls the layout that moves
 * the buttons, so that layout already sees EXPANDING or FOLDING. A done message only sets the
 * settled state. Any other code changes nothing.
 */
package com.tencent.mtt.game.internal.gameplayer.menu;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs menu state changes on the main looper. Start messages set EXPANDING or FOLDING and lay out;
 * done messages settle to EXPANDED or NONE.
 */
class MenuButtonsHandler extends Handler {
    
    static final int MSG_DONE_EXPAND = 11;
    static final int MSG_DONE_FOLD = 12;
    
    static final int MSG_START_EXPAND = 1;

    static final int MSG_START_FOLD = 2;

    final MenuButtonsView owner;

    MenuButtonsHandler(MenuButtonsView mb, Looper loop) {
        super(loop);
        owner = mb;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case MSG_START_EXPAND: {
                // The status is set before the layout call, so the status seen during layout is
                // the moving one.
                owner.setStatus(MenuState.EXPANDING);
                owner.layoutExpanded();
            }
                break;
            case MSG_START_FOLD: {
                owner.setStatus(MenuState.FOLDING);
                owner.layoutFolded();
            }
                break;

            case MSG_DONE_EXPAND: {
                owner.setStatus(MenuState.EXPANDED);
            }
                break;

            case MSG_DONE_FOLD: {
                owner.setStatus(MenuState.NONE);
            }
                break;
        }
        // The base Handler.handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg);
    }
}
