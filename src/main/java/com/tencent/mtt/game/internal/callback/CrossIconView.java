/*
 * Draws the dialog's close icon as an X made of two dark-grey 1dp lines, inset 2dp from every
 * edge, in place of an image.
 */
package com.tencent.mtt.game.internal.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

class CrossIconView extends ImageView {
	
	final RechargeDialog dialog;
	
	CrossIconView(RechargeDialog dialog, Context paramContext) {
		super(paramContext);
		this.dialog = dialog;
	}//end CrossIconView
	
	 @Override
    public void onDraw(Canvas canvas) {
    	Paint paint = new Paint();
	    paint.setColor(Color.rgb(0x33,0x33, 0x33));
	    paint.setStrokeWidth(dialog.dp(1));
	    int padding = dialog.dp(2);
	    
	    // The first line runs from top-left to bottom-right and the second from bottom-left to
	    // top-right. Both use the canvas size, so the cross scales with the view's layout size.
	    canvas.drawLine(padding, padding, canvas.getWidth() - padding, canvas.getHeight() - padding, paint);
	    canvas.drawLine(padding,canvas.getHeight() - padding, canvas.getWidth() - padding, padding, paint);
    }//end onDraw
	
}
