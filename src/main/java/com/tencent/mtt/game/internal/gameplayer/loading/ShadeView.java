package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The mask behind the float ad: it takes every touch, and a tap on it removes the ad.
 */
class ShadeView extends View {
    final GamePlayerView owner;

    ShadeView(GamePlayerView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 5 is MSG_REMOVE_AD; arg1 0 is the float ad's position.
            owner.handler.obtainMessage(5, 0, 0).sendToTarget();
        }
        return true;
    }
}
