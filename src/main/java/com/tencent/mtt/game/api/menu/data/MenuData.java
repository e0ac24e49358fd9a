package com.tencent.mtt.game.api.menu.data;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The items of the player's float menu, by position (0, 1, ...): name, icon, title, description
 * and type of each.
 */
public class MenuData {
    public Map<Byte, String> names = new HashMap<Byte, String>();
    public Map<Byte, Bitmap> icons = new HashMap<Byte, Bitmap>();
    public Map<Byte, String> titles = new HashMap<Byte, String>();
    public Map<Byte, String> descriptions = new HashMap<Byte, String>();
    public Map<Byte, Integer> types = new HashMap<Byte, Integer>();

    /** Starts an empty menu. */
    public void init() {
        names.clear();
        icons.clear();
        titles.clear();
        descriptions.clear();
        types.clear();
    }
}
