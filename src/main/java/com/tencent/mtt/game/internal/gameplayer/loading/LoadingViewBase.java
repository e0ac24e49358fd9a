/*
 * Abstract RelativeLayout that defines the calls a game loading screen must accept: stage and text
 * updates, download size, error display and status queries. It also redeclares setOnClickListener
 * as abstract, so each subclass decides how clicks are routed.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class LoadingViewBase extends RelativeLayout {

	public LoadingViewBase(Context context) {
		super(context);
	}

	public abstract void setTotalSizeMB(float sizeMB);

	public abstract void showErrorText(GameErrorType type, String text);

	public abstract void updateLoadingStage(final LoadingStage stage,
			final String extra, final int progress2);

	public abstract void setLoadingText(String text);

	public abstract GameStatus getGameStatus();

	public abstract GameErrorType getErrorType();
	
	public abstract LoadingStage getLoadingStage();
	
	@Override
	public abstract void setOnClickListener(OnClickListener l);
	

}
