/*
 * Positive-button handler for ShortcutDialog: asks the dialog's bridge to save its game id, icon
 * and name, with CreateResultCallback receiving the outcome.
 */
package com.tencent.mtt.game.internal.player.share;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    
    final ShortcutDialog dialog;

    ConfirmClickListener(ShortcutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.bridge.saveImage(dialog.gameId, dialog.icon, dialog.gameName, new CreateResultCallback(this));
    }

}
