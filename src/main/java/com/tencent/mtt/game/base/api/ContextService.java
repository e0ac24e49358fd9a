package com.tencent.mtt.game.base.api;

import android.content.Context;

/**
 * The host application's context.
 */
public interface ContextService {
	Context getApplicationContext();

	void init();
}
