/*
 * Draws a horizontal dashed light-grey line along the top edge of its canvas. The dialog uses it
 * as the divider at the bottom of the header.
 */
package com.tencent.mtt.game.internal.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.widget.ImageView;

class DividerView extends ImageView {
	
	final RechargeDialog dialog;
	
	DividerView(RechargeDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}//end
	
	@Override
    public void onDraw(Canvas canvas) {
    	
    	Paint paint = new Paint();
	    paint.setColor(Color.rgb(0xc8,0xc8, 0xc8));
	    paint.setStrokeWidth(dialog.dp(1));
	    // Dashes are 5dp drawn and 2dp gap, starting 1px into the pattern, all scaled through the
	    // dialog's density.
	    paint.setPathEffect(new DashPathEffect(
	    		new float[]{dialog.dp(5), dialog.dp(2)}, 1));
	    canvas.drawLine(0, 0, canvas.getWidth(), 0, paint);
    }//end onDraw
	
}
