package com.tencent.mtt.game.base.impl;

import android.content.Context;

import com.tencent.mtt.game.base.api.ContextBoundService;

/**
 * The host's service bound to one Context; the game library asks it for nothing yet.
 */
public class ContextBoundServiceImpl implements ContextBoundService {

	public ContextBoundServiceImpl(Context ctx) {
	}
}
