/*
 * Tells the dialog's GameCallback, through onFailure, that the close cross was tapped. It does
 * nothing when no listener is set.
 */
package com.tencent.mtt.game.internal.callback;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final RechargeDialog dialog;
	
	CancelClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	 public void onClick(View v) {
        if(dialog.listener != null)
            dialog.listener.onFailure(dialog);
    }//end onClick
}
