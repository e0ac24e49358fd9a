package com.tencent.mtt.game.internal.gameplayer.menu;

import android.view.View;

/**
 * Position and alpha of the menu's views, through the View properties: x and y are the laid out
 * place plus the translation.
 */
public class ViewPosition {

    public static float getX(View view) {
        return view.getX();
    }

    public static float getY(View view) {
        return view.getY();
    }

    public static void setX(View view, float x) {
        view.setX(x);
    }

    public static void setY(View view, float y) {
        view.setY(y);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }
}
