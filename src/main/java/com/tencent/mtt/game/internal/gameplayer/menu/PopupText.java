package com.tencent.mtt.game.internal.gameplayer.menu;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The text of a bubble beside the float ball, aligned to the side the bubble is anchored on.
 */
public class PopupText extends TextView {
    final PopupMessageView owner;

    public PopupText(PopupMessageView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public void setAlignRight(boolean right) {
        setGravity(Gravity.CENTER_VERTICAL | (right ? Gravity.RIGHT : Gravity.LEFT));
    }
}
