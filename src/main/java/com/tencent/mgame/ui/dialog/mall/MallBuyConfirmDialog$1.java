package com.tencent.mgame.ui.dialog.mall;

import android.content.DialogInterface;

// Shows the confirm dialog again once the validation alert is closed.
class MallBuyConfirmDialog$1 implements DialogInterface.OnDismissListener {
  final MallBuyConfirmDialog dialog;

  MallBuyConfirmDialog$1(MallBuyConfirmDialog dialog) {

    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // The same instance reappears, so text typed before the failed check is still there.
    dialog.show();
  }
}
