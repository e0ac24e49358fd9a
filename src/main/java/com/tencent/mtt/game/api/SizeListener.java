/*
 * Callback contract reporting a new width and height.
 */
package com.tencent.mtt.game.api;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
