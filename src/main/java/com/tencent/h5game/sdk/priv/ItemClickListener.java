/*
 * Click handler for one picker entry: reports the bound item to the listener, then dismisses the
 * dialog that created it.
 */
package com.tencent.h5game.sdk.priv;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MenuItem item;
    final ItemSelectListener listener;
    final ItemPickerDialog dialog;

    ItemClickListener(ItemPickerDialog dlg, ItemSelectListener l, MenuItem it) {
        this.dialog = dlg;
        this.listener = l;
        this.item = it;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        this.listener.onItemSelected(this.item);
        this.dialog.dismiss();
    }
}
