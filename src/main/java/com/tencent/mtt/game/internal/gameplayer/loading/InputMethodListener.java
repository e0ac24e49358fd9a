package com.tencent.mtt.game.internal.gameplayer.loading;

/**
 * Told by KeyboardHelper when the soft keyboard comes up and goes away.
 */
public interface InputMethodListener {

    void onInputMethodShow();

    void onInputMethodHide();
}
