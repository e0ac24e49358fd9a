/*
 * Tells the dialog's GameCallback, through onSuccess, that the confirm button was tapped. It does
 * nothing when no listener is set.
 */
package com.tencent.mtt.game.internal.callback;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final RechargeDialog dialog;
	
	ConfirmClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(View v) {
        if(dialog.listener != null)
            dialog.listener.onSuccess(dialog);
    }
}
