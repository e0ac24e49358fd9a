/*
 * Given to RechargeDialog's full-screen root. Setting a click listener makes the root clickable,
 * so taps on the dimmed area around the card stop there rather than reaching views below.
 */
package com.tencent.mtt.game.internal.callback;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	
	final RechargeDialog dialog;
	
	NoOpClickListener(RechargeDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View v) {
        // 仅消费点击事件，不做处理
    }//end onClick
    
    
}
