/*
 * Reports the index of a tapped grid cell to the dialog's GameCallback as onProgress. Moving the
 * highlight is left to the dialog's setPrice.
 */
package com.tencent.mtt.game.internal.callback;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
	
	final RechargeDialog dialog;
	
	AmountItemClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
		if (dialog.listener != null) {
			// The tapped position is passed through unchanged. It indexes the list last given to
			// setItems.
			dialog.listener.onProgress(dialog, pos);
        }//end if
    }//end onItemClick
	
}
