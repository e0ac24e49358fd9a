package com.tencent.mgame.ui.dialog.mall;

import com.tencent.mgame.domain.model.Payment;

/**
 * onConfirm runs only after validation passes, just before the confirm dialog closes.
 */
public abstract interface MallBuyConfirmDialog$Callback {
  public abstract void onConfirm(Payment payment);
}
