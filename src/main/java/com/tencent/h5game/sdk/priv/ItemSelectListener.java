/*
 * Callback that receives the MenuItem picked in an ItemPickerDialog.
 */
package com.tencent.h5game.sdk.priv;

public interface ItemSelectListener {
    void onItemSelected(MenuItem item);
}
