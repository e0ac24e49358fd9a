package com.tencent.h5game.sdk.priv;

/**
 * One entry of an ItemPickerDialog: its id (the share channel), its title and the resource name
 * of its icon.
 */
public class MenuItem {
    public final int id;
    public final String title;
    public final String icon;

    public MenuItem(int id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getType() {
        return id;
    }
}
