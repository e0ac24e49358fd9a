package com.tencent.mtt.game.internal.gameplayer.loading;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the root view's visible frame: when the soft keyboard takes more than a quarter of the
 * root's height it counts as shown, and the listener hears of each change.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View root;
    private final InputMethodListener listener;
    private final Rect frame = new Rect();
    private boolean showing;

    public KeyboardHelper(View root, InputMethodListener listener) {
        this.root = root;
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int height = root.getRootView().getHeight();
        if (height <= 0) {
            return;
        }
        root.getWindowVisibleDisplayFrame(frame);
        boolean shown = height - frame.height() > height / 4;
        if (shown != showing) {
            showing = shown;
            if (listener != null) {
                if (shown) {
                    listener.onInputMethodShow();
                } else {
                    listener.onInputMethodHide();
                }
            }
        }
    }
}
